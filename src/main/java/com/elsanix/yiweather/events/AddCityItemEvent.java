/*
 * Event object pairing a SelectedCity with an update type and an index. All three are set in the
 * constructor and only getters follow, so a posted event's values stay fixed.
 */
package com.elsanix.yiweather.events;

import com.elsanix.yiweather.lto.home.SelectedCity;

public class AddCityItemEvent {
    private SelectedCity mSelectedCity;
    private int updateType;
    private int index;

    public AddCityItemEvent(SelectedCity selectedCity, int updateType,int index) {
        this.updateType = updateType;
        mSelectedCity = selectedCity;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public SelectedCity getSelectedCity() {
        return mSelectedCity;
    }

    public int getUpdateType() {
        return updateType;
    }
}
