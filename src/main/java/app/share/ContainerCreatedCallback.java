/*
 * Receives a finished transfer container together with the brand name it was built for.
 */
package app.share;

import de.mitalio.conligatalib.container.TransferKnittingInstructionContainer;

public interface ContainerCreatedCallback {
    void onContainerCreated(String brandName, TransferKnittingInstructionContainer container);
}
