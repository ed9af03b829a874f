// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier: a UUID-keyed change to an attribute with an operation.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    public enum Operation {
        /** Adds the amount to the base value. */
        ADDITION,
        /** Adds base * amount (the base after additions). */
        MULTIPLY_BASE,
        /** Multiplies the running total by (1 + amount). */
        MULTIPLY_TOTAL
    }

    private final UUID id;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        // The name is dropped here; the game's modifier keeps it.
        this.id = id;
        this.amount = amount;
        this.operation = operation;
    }

    // ---- host ----

    public UUID getId() { return id; }

    public double getAmount() { return amount; }

    public Operation getOperation() { return operation; }
}
