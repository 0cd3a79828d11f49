package cn.quanozo;

/**
 * Voice evaluation results the viewer delivers to the host app, forwarded from native code
 * through NativeCpp.
 */
public interface XSVoiceEvaluationCallback {

    /**
     * Each method here is reached through one NativeCpp.setVoiceEvaluationCall forwarder.
     */
    public void success(String data);

    public void failure(int reason, String message);

    public void volumeChange(int volume);

    public void voiceEvaluationState(int state);
}
