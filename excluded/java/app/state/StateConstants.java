package app.state;

import symbols.Symbol;

/**
 * Shared Symbol markers for state and result conditions, each built from its name and 2; as static
 * finals, each marker is one instance shared by every user.
 */
public abstract class StateConstants {

    public static final Symbol stateReg = new Symbol("STATE_REG", 2);
    public static final Symbol stateCompleted = new Symbol("STATE_COMPLETED", 2);
    public static final Symbol stateCancelled = new Symbol("STATE_CANCELLED", 2);
    public static final Symbol noResult = new Symbol("NO_RESULT", 2);
    public static final Symbol paramClause0 = new Symbol("PARAM_CLAUSE_0", 2);

}
