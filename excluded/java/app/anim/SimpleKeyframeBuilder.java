/*
 * Builds keyframes for single-valued properties in one of two modes. Mode 0 makes integer
 * keyframes, and type code 11 is parsed as a colour and blended by ArgbEvaluator. Every other mode
 * makes float keyframes, and a value is passed through UnitConverter when the property name starts
 * with translate or the type code is 12. When the map has no 0 key, the start keyframe reads a
 * value from the target, chosen through PropertyTypeMap.
 */
package app.anim;

import app.color.ColorParser;
import app.task.KeyframeTypes;
import app.units.UnitConverter;
import app.values.ValueParser;

import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.animation.Keyframe;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Color;

import java.util.Map;

public final class SimpleKeyframeBuilder extends KeyframeBuilder {
    /**
     * 0 selects integer keyframes and any other value selects floats; the evaluator, the parsed
     * keyframes and the start keyframe all follow this same choice.
     */
    public final int mode;

    public SimpleKeyframeBuilder(Context context, com.bytedance.adsdk.ugeno.ud.d_2 target, String propertyName, Map keyframeMap, int mode) {
        super(context, target, propertyName, keyframeMap);
        this.mode = mode;
    }

    @Override
    public final TypeEvaluator createEvaluator() {
        switch (mode) {
            case 0:
                if (typeCode == 11) {
                    return new ArgbEvaluator();
                }

                return new IntEvaluator();
            default:
                return new FloatEvaluator();
        }
    }

    @Override
    public final void addKeyframe(float fraction, String value) {
        switch (mode) {
            case 0: {
                Keyframe frame;
                if (typeCode == 11) {
                    // A colour that cannot be parsed falls back to black.
                    frame = Keyframe.ofInt(fraction, ColorParser.parseColor(value, Color.BLACK));
                } else {
                    frame = Keyframe.ofInt(fraction, ValueParser.parseInt(0, value));
                }

                keyframes.add(frame);
                break;
            }

            default: {
                Keyframe frame;
                // Example: propertyName "translateX" with value "8" gives 8 converted by
                // UnitConverter. A name not starting with translate and a type code other than 12
                // keeps 8 as it is.
                if ((propertyName.startsWith("translate")) || (typeCode == 12)) {
                    float val = ValueParser.parseFloat(0F, value);
                    frame = Keyframe.ofFloat(fraction, UnitConverter.toPixels(context, val));
                } else {
                    frame = Keyframe.ofFloat(fraction, ValueParser.parseFloat(0F, value));
                }

                keyframes.add(frame);
                break;
            }
        }

    }

    @Override
    public final void addStartKeyframe() {
        Keyframe start;
        switch (mode) {
            case 0:
                // In mode 0 only the colour type gets a start keyframe. Other integer properties
                // get none, so their first keyframe sits at the map's first key.
                if (typeCode == 11) {
                    start = Keyframe.ofInt(0F, target.u());
                    keyframes.add(start);
                }
                break;
            default:
                float val = 0F;
                // The case from PropertyTypeMap picks the target value. An ordinal mapped to no
                // case leaves val at 0F, so the animation starts from zero.
                switch (PropertyTypeMap.SWITCH_MAP[KeyframeTypes.ordinal(typeCode)]) {

                    case 1:
                        val = (target.fo());
                        break;
                    case 2:
                        val = (target.y());
                        break;
                    case 3:
                        val = (target.rq());
                        break;
                    case 4:
                        val = (target.o());
                        break;
                    case 5:
                        val = (target.zh());
                        break;
                    case 6:
                        val = (target.vv());
                        break;
                    case 7:
                        val = (target.ts());
                        break;
                    case 8:
                        val = (target.c());
                        break;
                    case 9:
                        val = (target.sc());
                        break;

                }

                start = Keyframe.ofFloat(0F, val);
                keyframes.add(start);
                break;
        }

    }
}
