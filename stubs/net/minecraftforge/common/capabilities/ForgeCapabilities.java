// Stand-in for net.minecraftforge.common.capabilities.ForgeCapabilities: Forge's built-in capabilities (ITEM_HANDLER).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.items.IItemHandler;

public final class ForgeCapabilities {
    public static final Capability<IItemHandler> ITEM_HANDLER = CapabilityManager.get(new CapabilityToken<>() {});

    private ForgeCapabilities() {
    }
}
