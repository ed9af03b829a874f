package mellania.slotzero.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import mellania.slotzero.item.ModItems;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Custom renderer for player equipment.
 * Handles rendering of toolbelt, pouch, and backpack with their contents.
 */
@Mod.EventBusSubscriber(modid = "slotzero", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class EquipmentRenderer {

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Add custom layers to player renderers
        addLayersToSkin(event, "default");
        // Both player model variants get the layers, otherwise players using the other variant
        // would show no equipment.
        addLayersToSkin(event, "slim");
    }

    /**
     * Adds the three layers to one skin variant; a missing variant is skipped rather than failing
     * the whole event.
     */
    private static void addLayersToSkin(EntityRenderersEvent.AddLayers event, @Nonnull String skinName) {
        LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer =
            event.getSkin(skinName);

        if (renderer != null) {
            renderer.m_115326_(new ToolbeltLayer(renderer));
            renderer.m_115326_(new PouchLayer(renderer));
            renderer.m_115326_(new BackpackLayer(renderer));
        }
    }

    /**
     * Render layer for the toolbelt with hotbar items.
     */
    private static class ToolbeltLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

        public ToolbeltLayer(LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
            super(renderer);
        }

        @Override
        public void m_6494_(@Nonnull PoseStack poseStack, @Nonnull MultiBufferSource buffer,
                         int light, @Nonnull AbstractClientPlayer player,
                         float limbSwing, float limbSwingAmount,
                         float partialTicks, float ageInTicks,
                         float netHeadYaw, float headPitch) {

            // Equipment flags come from the client cache, not the player's inventory, so nothing
            // draws until the cache has been updated for this entity.
            if (!hasToolbelt(player)) return;

            // Every push here is matched by the pop at the end; an early return placed between
            // them would leave the shared pose stack unbalanced for later layers.
            poseStack.m_85836_();

            // Apply body transformation
            this.m_117386_().f_102810_.m_104299_(poseStack);

            // Position toolbelt at waist level
            poseStack.m_85837_(0.0, 0.65, 0.0); // Y offset to place at belt height

            // Render the toolbelt and all hotbar items
            renderToolbeltAndItems(poseStack, buffer, light, player);

            poseStack.m_85849_();
        }
    }

    /**
     * Render layer for the pouch.
     */
    private static class PouchLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

        public PouchLayer(LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
            super(renderer);
        }

        @Override
        public void m_6494_(@Nonnull PoseStack poseStack, @Nonnull MultiBufferSource buffer,
                         int light, @Nonnull AbstractClientPlayer player,
                         float limbSwing, float limbSwingAmount,
                         float partialTicks, float ageInTicks,
                         float netHeadYaw, float headPitch) {

            if (!hasPouch(player)) return;

            poseStack.m_85836_();

            // Applying the body part's transform first makes the item follow the body as it moves.
            this.m_117386_().f_102810_.m_104299_(poseStack);

            // Position on the side of the hip
            poseStack.m_252880_(-0.3f, 1.0f, 0.03f);

            // Rotate 180 degrees around the Y and Z axes
            poseStack.m_252781_(Objects.requireNonNull(Axis.f_252436_.m_252977_(180.0f)));
            // Turning about Y and then Z by 180 degrees each flips the item to face the other way
            // and upside down; the order of the two rotations matters once other angles are used.
            poseStack.m_252781_(Objects.requireNonNull(Axis.f_252403_.m_252977_(180.0f)));

            // Scale to 1.2x
            poseStack.m_85841_(1.2f, 1.2f, 1.2f);

            renderPouch(poseStack, buffer, light);

            poseStack.m_85849_();
        }
    }

    /**
     * Render layer for the backpack.
     */
    private static class BackpackLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

        public BackpackLayer(LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
            super(renderer);
        }

        @Override
        public void m_6494_(@Nonnull PoseStack poseStack, @Nonnull MultiBufferSource buffer,
                         int light, @Nonnull AbstractClientPlayer player,
                         float limbSwing, float limbSwingAmount,
                         float partialTicks, float ageInTicks,
                         float netHeadYaw, float headPitch) {

            if (!hasBackpack(player)) return;

            poseStack.m_85836_();

            // Same body transform as the pouch, so the backpack moves with the body.
            this.m_117386_().f_102810_.m_104299_(poseStack);

            // Position on back
            poseStack.m_252880_(0.0f, 0.3f, 0.2f);

            // Rotate 180 degrees around the Y and Z axes
            poseStack.m_252781_(Objects.requireNonNull(Axis.f_252436_.m_252977_(180.0f)));
            poseStack.m_252781_(Objects.requireNonNull(Axis.f_252403_.m_252977_(180.0f)));

            renderBackpack(poseStack, buffer, light);

            poseStack.m_85849_();
        }
    }

    /**
     * Render the toolbelt and all items in hotbar slots around it.
     */
    private static void renderToolbeltAndItems(PoseStack poseStack, MultiBufferSource buffer, int light, Player player) {
        // Fetched from the client on every call rather than held, so it is never read before the
        // client exists.
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();

        // Outer push isolates the whole belt and its items; the inner push below isolates only the
        // belt's own turn so it does not rotate the item layout.
        poseStack.m_85836_();

        // Render toolbelt model
        poseStack.m_85836_();

        poseStack.m_252781_(Objects.requireNonNull(Axis.f_252436_.m_252977_(180.0f))); // Y axis
        // A fresh stack is built each frame just to draw the belt model; it is never placed in any
        // inventory.
        ItemStack beltStack = new ItemStack(Objects.requireNonNull(ModItems.TOOLBELT.get()));

        // Use NONE display context for the toolbelt model
        itemRenderer.m_269128_(beltStack, ItemDisplayContext.NONE,
                           light, OverlayTexture.f_118083_,
                           Objects.requireNonNull(poseStack), Objects.requireNonNull(buffer), null, 0);

        poseStack.m_85849_();

        // Get cached toolbelt hotbar for this player
        EquipmentRenderStateCache.PlayerRenderState state =
            EquipmentRenderStateCache.getState(player.m_19879_());

        List<ItemStack> hotbar = state.getHotbar();
        // Exactly nine entries are required because slots 0 to 8 are read by index; a null,
        // shorter or longer list draws the belt alone.
        if (hotbar != null && hotbar.size() == 9) {
            // 0.3 scale keeps each item small enough to sit on the belt; every slot uses the same
            // value.
            final float itemScale = 0.3f;

            // Render items in 3D around the toolbelt using GROUND display context
            // Top row (slots 0-2)
            renderItemAt(poseStack, buffer, light, itemRenderer, hotbar.get(0),
                        -0.17f, -0.15f, 0, itemScale);
            renderItemAt(poseStack, buffer, light, itemRenderer, hotbar.get(1),
                        0.0f, -0.15f, 0, itemScale);
            renderItemAt(poseStack, buffer, light, itemRenderer, hotbar.get(2),
                        0.17f, -0.15f, 0, itemScale);

            // Middle row (slots 3-4 on sides)
            renderItemAt(poseStack, buffer, light, itemRenderer, hotbar.get(3),
                        -0.28f, 0.0f, -90, itemScale);
            // Side slots are turned 90 degrees each way to face out from the belt's flanks.
            renderItemAt(poseStack, buffer, light, itemRenderer, hotbar.get(4),
                        0.28f, 0.0f, 90, itemScale);

            // Bottom row (slots 5-8)
            renderItemAt(poseStack, buffer, light, itemRenderer, hotbar.get(5),
                        -0.19f, 0.15f, 180, itemScale);
            // Bottom row slots are turned 180 degrees, and their x offsets of 0.07 and 0.19 are
            // spaced more closely than the 0.17 top row so four items fit.
            renderItemAt(poseStack, buffer, light, itemRenderer, hotbar.get(6),
                        -0.07f, 0.15f, 180, itemScale);
            renderItemAt(poseStack, buffer, light, itemRenderer, hotbar.get(7),
                        0.07f, 0.15f, 180, itemScale);
            renderItemAt(poseStack, buffer, light, itemRenderer, hotbar.get(8),
                        0.19f, 0.15f, 180, itemScale);
        }

        // Closes the outer push; the belt model and every item push inside it are popped already.
        poseStack.m_85849_();
    }

    /**
     * Render the pouch as a 3D item.
     */
    private static void renderPouch(PoseStack poseStack, MultiBufferSource buffer, int light) {
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();

        ItemStack pouchStack = new ItemStack(Objects.requireNonNull(ModItems.POUCH.get()));

        // Use FIXED display context
        itemRenderer.m_269128_(pouchStack, ItemDisplayContext.FIXED,
                           light, OverlayTexture.f_118083_,
                           Objects.requireNonNull(poseStack), Objects.requireNonNull(buffer), null, 0);
    }

    /**
     * Render the backpack as a 3D item.
     */
    private static void renderBackpack(PoseStack poseStack, MultiBufferSource buffer, int light) {
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();

        ItemStack backpackStack = new ItemStack(Objects.requireNonNull(ModItems.BACKPACK.get()));

        // Use FIXED display context
        itemRenderer.m_269128_(backpackStack, ItemDisplayContext.FIXED,
                           light, OverlayTexture.f_118083_,
                           Objects.requireNonNull(poseStack), Objects.requireNonNull(buffer), null, 0);
    }

    /**
     * Render an item at a specific position in 3D space with rotation.
     */
    private static void renderItemAt(PoseStack poseStack, MultiBufferSource buffer, int light,
                                     ItemRenderer itemRenderer, ItemStack stack, float x, float z,
                                     float rotY, float scale) {
        // Empty slots and a toolbelt sitting in its own hotbar are skipped, so no belt appears
        // nested inside the belt.
        if (stack.m_41619_() || stack.m_41720_() == ModItems.TOOLBELT.get()) {
            return;
        }

        poseStack.m_85836_();

        // Position above toolbelt surface
        poseStack.m_252880_(x, 0.08f, z);

        // Rotate around the belt
        poseStack.m_252781_(Objects.requireNonNull(Axis.f_252436_.m_252977_(rotY)));

        // 180 degree rotation on Z axis to flip items
        poseStack.m_252781_(Objects.requireNonNull(Axis.f_252403_.m_252977_(180.0f)));

        // Scaling comes after the translation, so the x and z offsets are in unscaled units and
        // only the item itself shrinks.
        poseStack.m_85841_(scale, scale, scale);

        // Use GROUND display context
        itemRenderer.m_269128_(stack, ItemDisplayContext.GROUND,
                           light, OverlayTexture.f_118083_,
                           Objects.requireNonNull(poseStack), Objects.requireNonNull(buffer), null, 0);

        poseStack.m_85849_();
    }

    /**
     * Client-side helper to check if a player has a toolbelt equipped.
     * Uses cached state.
     */
    public static boolean hasToolbelt(Player player) {
        // Reads the same cache as the layers; an unknown entity gives false.
        return EquipmentRenderStateCache.getState(player.m_19879_()).hasToolbelt();
    }

    /**
     * Client-side helper to check if a player has a pouch equipped.
     * Uses cached state.
     */
    public static boolean hasPouch(Player player) {
        return EquipmentRenderStateCache.getState(player.m_19879_()).hasPouch();
    }

    /**
     * Client-side helper to check if a player has a backpack equipped.
     * Uses cached state.
     */
    public static boolean hasBackpack(Player player) {
        return EquipmentRenderStateCache.getState(player.m_19879_()).hasBackpack();
    }
}
