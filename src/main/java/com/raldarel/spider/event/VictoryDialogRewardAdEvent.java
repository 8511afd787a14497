/*
 * Carries no data; it has only a no-argument constructor.
 */
package com.raldarel.spider.event;

/**
 * 通关弹窗 视频广告
 */
public class VictoryDialogRewardAdEvent {

    public VictoryDialogRewardAdEvent() {
    }
}
