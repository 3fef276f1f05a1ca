/*
 * Builds keyframes for a two-axis property whose values are JSON pairs. X keyframes go into the
 * inherited keyframes list and y keyframes into its own yValues list. buildHolders yields two
 * holders, for the property name with X and with Y appended, and both share one FloatEvaluator.
 * Start keyframes take their values from the target, with the case chosen through KeyframeTypeMap.
 */
package app.anim;

import app.animation.AnimationUtils;
import app.task.KeyframeTypes;
import app.units.UnitConverter;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class PointKeyframeBuilder extends KeyframeBuilder {
    /**
     * Kept parallel to keyframes: each addKeyframe or addStartKeyframe call appends to both lists
     * or to neither, so the X and Y holders get the same fractions.
     */
    public ArrayList yValues = new ArrayList();

    public PointKeyframeBuilder(Context context, com.bytedance.adsdk.ugeno.ud.d_2 target, String propertyName, Map keyframeMap) {
        super(context, target, propertyName, keyframeMap);
    }

    @Override
    public final TypeEvaluator createEvaluator() {
        return new FloatEvaluator();
    }

    // The value is a JSON array of two numbers: x and y
    @Override
    public final void addKeyframe(float fraction, String value) {
        // A null or empty value, an array whose length is not two, or unparsable JSON adds no
        // keyframe at all; a JSON error is only printed. A non-numeric element becomes NaN through
        // optDouble.
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONArray jsonArray = new JSONArray(value);
                if (jsonArray.length() == 2) {
                    float x = (float) jsonArray.optDouble(0);
                    float y = (float) jsonArray.optDouble(1);
                    // Only type code 1 sends its numbers through UnitConverter. Example: "[10,
                    // 20]" at fraction 0.5 gives x 10 and y 20, converted only for that code.
                    if (typeCode == 1) {
                        x = UnitConverter.toPixels(context, x);
                        y = UnitConverter.toPixels(context, y);
                    }

                    Keyframe keyX = Keyframe.ofFloat(fraction, x);
                    keyframes.add(keyX);
                    Keyframe keyY = Keyframe.ofFloat(fraction, y);
                    yValues.add(keyY);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final ArrayList buildHolders() {
        String fieldName = AnimationUtils.viewPropertyName(typeCode);
        fillEndpoints();

        // This override builds two holders in place of the base one, so createEvaluator is not
        // used here.
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofKeyframe(fieldName.concat("X"), (Keyframe[]) keyframes.toArray(new Keyframe[0]));
        holders.add(xHolder);
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofKeyframe(fieldName.concat("Y"), (Keyframe[]) yValues.toArray(new Keyframe[0]));
        holders.add(yHolder);

        FloatEvaluator evaluator = new FloatEvaluator();
        xHolder.setEvaluator(evaluator);
        yHolder.setEvaluator(evaluator);

        return holders;
    }

    @Override
    public final void addStartKeyframe() {
        Keyframe start1 = null;
        Keyframe start2 = null;

        // KeyframeTypes.ordinal(typeCode) indexes KeyframeTypeMap. Ordinal 0 gives case 1 and
        // ordinal 6 gives case 2. Any other ordinal adds no start keyframe, so the first keyframe
        // sits at the map's first key.
        switch (KeyframeTypeMap.SWITCH_MAP[KeyframeTypes.ordinal(typeCode)]) {
            default:
                break;
            case 1: {
                start1 = Keyframe.ofFloat(0f, target.fo());
                start2 = Keyframe.ofFloat(0f, target.y());
                break;
            }
            case 2: {
                start1 = Keyframe.ofFloat(0f, target.rq());
                start2 = Keyframe.ofFloat(0f, target.o());
                break;
            }
        }

        if (start1 != null) {
            keyframes.add(start1);
        }

        if (start2 != null) {
            yValues.add(start2);
        }

    }
}
