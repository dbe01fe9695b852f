/*
 * Declares boolean queries for the external, infix, inline, operator and suspend modifiers of a
 * named declaration.
 */
package unnamed;

public interface FunctionFlags extends Declaration, Named {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
