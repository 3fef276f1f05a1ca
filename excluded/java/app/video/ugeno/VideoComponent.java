/*
 * Extends the ugeno base class f so that, after the base class handles an event, five named video
 * events are also passed with their argument to ud.
 */
package app.video.ugeno;

import android.content.Context;

import com.bytedance.adsdk.ugeno.ud.f;

public abstract class VideoComponent extends f {
    // Forwards video playback events to the component's event handler.
    @Override
    public void i(String str, String str2) {
        // The base class always sees the event first, whether or not its name matches one of the
        // cases below.
        super.i(str, str2);
        switch (str) {
            case "onVideoProgress":
            case "onVideoFinish":
            case "onVideoPlay":
            case "onVideoResume":
            case "onVideoPause":
                ud(str, str2);
                return;
            // Any other event name is handled only by the base class.
            default:
                return;
        }
    }
    public VideoComponent(Context context) {
        super(context);
    }
}
