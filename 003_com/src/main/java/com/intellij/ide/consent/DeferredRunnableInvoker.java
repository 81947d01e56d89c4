package com.intellij.ide.consent;

import com.jetbrains.codeWithMe.model.MemberResolver;

final class DeferredRunnableInvoker implements DeferredTask {
    final ConsentPanel consentPanel;

    DeferredRunnableInvoker(ConsentPanel consentPanel) {
        this.consentPanel = consentPanel;
    }

    @Override
    public void runPending(boolean asked, long entitlementCheckToken) {
        try {
            // Both field lookups take the same token. The first reads an object from this
            // instance, and the second reads a Runnable from that object, which is run directly.
            Object asEntitlementAware = MemberResolver.fieldOf(7499131451397452567L, entitlementCheckToken).get(this);
            ((Runnable) MemberResolver.fieldOf(8059412805395578873L, entitlementCheckToken).get(asEntitlementAware)).run();
        } catch (Throwable undeclared) {
            // Any failure, including a checked reflection exception, propagates unchanged rather
            // than wrapped.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so this throws the original object without a ClassCastException.
        throw (T) thrown;
    }
}
