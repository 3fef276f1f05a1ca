/*
 * Adapts a one-argument function into a LiveData Observer, with caseId choosing how delegate is
 * cast: 0 as SwitchLambda, any other value as FunctionWrapper. Equality and hashing follow the
 * wrapped function, so two adapters around the same function are equal and hash alike.
 */
package app.actions

import app.db.FunctionWrapper
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 将回调适配为 Android LiveData 观察者。
 * @param delegate 被委托的回调
 * @param caseId 决定 delegate 的具体类型
 */
class ObserverAdapter(
    val delegate: (Any?) -> Any,
    val caseId: Int
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = when (caseId) {
            0 -> delegate as SwitchLambda
            1 -> delegate as FunctionWrapper
            else -> delegate as FunctionWrapper
        }

    override fun equals(other: Any?): Boolean {
        return if (caseId == 0) {
            // Equal only to objects that are both Observer and FunctionAdapter and whose function
            // delegate equals this delegate; a delegate of the wrong type for caseId throws
            // ClassCastException.
            other is Observer<*> && other is FunctionAdapter &&
                    (delegate as SwitchLambda).equals(other.getFunctionDelegate())
        } else if (caseId == 1) {
            other is Observer<*> && other is FunctionAdapter &&
                    (delegate as FunctionWrapper).equals(other.getFunctionDelegate())
        } else {
            other is Observer<*> && other is FunctionAdapter &&
                    (delegate as FunctionWrapper).equals(other.getFunctionDelegate())
        }
    }

    override fun hashCode(): Int {
        return if (caseId == 0) {
            (delegate as SwitchLambda).hashCode()
        } else if (caseId == 1) {
            (delegate as FunctionWrapper).hashCode()
        } else {
            (delegate as FunctionWrapper).hashCode()
        }
    }

    override fun onChanged(value: Any?) {
        // Any result from the delegate is discarded.
        if (caseId == 0)
            (delegate as SwitchLambda).invoke(value)
        else if (caseId == 1)
            (delegate as FunctionWrapper).invoke(value)
        else
            (delegate as FunctionWrapper).invoke(value)
    }
}
