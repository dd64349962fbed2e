// Stand-in for MobTech SMSSDK (not served here; the SMS service cannot be reached): receives the result of an SMS request.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
