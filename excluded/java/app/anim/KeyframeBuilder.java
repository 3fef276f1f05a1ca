/*
 * Turns a map of percentage keys to value strings into Android keyframes for one animated
 * property, then wraps them in PropertyValuesHolder objects. Subclasses decide how a value string
 * becomes a Keyframe, which start keyframe to add and which TypeEvaluator interpolates;
 * fillEndpoints drives those hooks in a fixed order. buildHolders fills the shared keyframes list
 * and packs it into one holder named after the property's type code.
 */
package app.anim;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;

import app.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class KeyframeBuilder {
    public final Context context;
    public final String propertyName;
    public final Map keyframeMap;
    public final int typeCode;
    public final com.bytedance.adsdk.ugeno.ud.d_2 target;
    public final ArrayList holders;

    /**
     * Filled by fillEndpoints through the subclass hooks, in the order they append, and turned
     * into the holder's Keyframe array by buildHolders.
     */
    public final ArrayList keyframes;

    public KeyframeBuilder(Context context, com.bytedance.adsdk.ugeno.ud.d_2 target, String propertyName, Map keyframeMap) {
        this.context = context;
        this.propertyName = propertyName;
        this.keyframeMap = keyframeMap;
        this.holders = new ArrayList<>();
        this.keyframes = new ArrayList<>();
        this.typeCode = AnimationUtils.propertyTypeOf(propertyName);
        this.target = target;
    }

    public abstract void addStartKeyframe();

    public abstract void addKeyframe(float fraction, String value);

    public abstract TypeEvaluator createEvaluator();

    // Keys are percentages; a start keyframe is added when there is no 0 key
    public final void fillEndpoints() {
        if (keyframeMap != null && keyframeMap.size() > 0) {
            // Keys are looked up and cast as Float, so a map keyed by Integer or Double never
            // matches 0F and fails the cast in the loop below.
            boolean containsZero = !(keyframeMap.size() <= 0 || !keyframeMap.containsKey(0F));

            if (!containsZero) {
                addStartKeyframe();
            }

            for (Map.Entry e : (Set<Map.Entry>) keyframeMap.entrySet()) {
                if (e != null) {
                    Float key = (Float) e.getKey();
                    // Example: key 25F becomes fraction 0.25. Entries are appended in the map's
                    // own iteration order, which is ascending only for a sorted map.
                    float fraction = key / 100;
                    addKeyframe(fraction, (String) e.getValue());
                }
            }

            // Only a TreeMap exposes a last key. When that key is not 100, its value is added
            // again as one more keyframe at the end, fraction 1.
            if (keyframeMap.size() > 0 && keyframeMap instanceof TreeMap) {
                Float lastKey = (Float) ((TreeMap) keyframeMap).lastKey();
                if (lastKey != 100) {
                    String end = (String) keyframeMap.get(lastKey);
                    addKeyframe(1.0f, end);
                }
            }
        }
    }

    public ArrayList buildHolders() {
        String fieldName = AnimationUtils.viewPropertyName(typeCode);
        // Nothing resets keyframes or holders, so a second call appends another set of keyframes
        // and another holder to the returned list.
        fillEndpoints();

        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(fieldName, (Keyframe[]) keyframes.toArray(new Keyframe[0]));
        holder.setEvaluator(createEvaluator());
        holders.add(holder);

        return holders;
    }

    public String getType() {
        return AnimationUtils.valueTypeName(typeCode);
    }


}
