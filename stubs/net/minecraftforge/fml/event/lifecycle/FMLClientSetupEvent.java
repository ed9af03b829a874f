// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent: client setup, posted on the mod bus by the host.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
    public FMLClientSetupEvent() {
    }
}
