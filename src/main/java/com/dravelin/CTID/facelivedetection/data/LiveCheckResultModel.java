/*
 * Mutable holder for the outcome of one liveness check: live and finished flags, a score, the best
 * picture as bytes and a status string, each with its own setter and getter.
 */
package com.dravelin.CTID.facelivedetection.data;

/**
 *
 * <p>描述：活体模型</p>
 */
public class LiveCheckResultModel {
    /**
     * Both flags start false and the score starts at 0 until a setter runs.
     */
    private boolean live;
    private boolean finished;
    //判断的分数
    private float score;
    //活体最佳照片Byte类型
    private byte[] picture;
    //活体结果返回码说明等
    private String statusSign;

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public float getScore() {
        return score;
    }

    public boolean isLive() {
        return this.live;
    }

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * The array reference is stored as given, not copied, so later writes by the caller show
     * through getPicture.
     */
    public void setPicture(byte[] picture) {
        this.picture = picture;
    }

    public byte[] getPicture() {
        return picture;
    }

    public String getStatusSign() {
        return statusSign;
    }

    public void setStatusSign(String statusSign) {
        this.statusSign = statusSign;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
