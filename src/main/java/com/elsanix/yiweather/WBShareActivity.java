/*
 * An empty activity whose behavior comes entirely from its imported share-callback base class.
 */
package com.elsanix.yiweather;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
