/*
 * Builds one AnimatorSet that plays three property animations on a WaveView together; start()
 * launches it only when it has not already started.
 */
package com.elsanix.yiweather.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波纹动画：波纹水平移动、水位从底部升起、振幅往复变化
 * start()可重复调用，动画已在运行时不再重新开始。
 */
public class WaveHelper {
    private WaveView mWaveView;
    private AnimatorSet mAnimatorSet;

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;
        initAnimation();
    }

    public void start() {
        if (mAnimatorSet != null && !mAnimatorSet.isStarted()) {
            mAnimatorSet.start();
        }
    }

    private void initAnimation() {
        List<Animator> animators = new ArrayList<>();

        //水平移动，一秒移动一个波长
        ObjectAnimator shiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        shiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        // A shift of 1 is one full sine period, so restarting at 0 continues the wave without a
        // jump.
        shiftAnim.setDuration(1000);
        shiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(shiftAnim);

        //水位升起
        ObjectAnimator levelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0f, 0.5f);
        levelAnim.setDuration(10000);
        levelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(levelAnim);

        //振幅往复
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.02f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes the amplitude swing 0.02, 0.05, 0.02, so one full cycle takes ten seconds.
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
    }
}
