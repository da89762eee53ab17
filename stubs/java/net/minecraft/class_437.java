// Stand-in for Minecraft's Screen (intermediary class_437). The client gives it its size and text
// renderer before init, sends it input in GUI pixels and draws it every frame; each input method
// returns false when the screen leaves the event unhandled.
package net.minecraft;

public abstract class class_437 {
    protected final class_2561 title;
    /** width and height, in GUI pixels. */
    public int field_22789;
    public int field_22790;
    /** textRenderer. */
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** init. */
    protected void method_25426() {
    }

    /** addSelectableChild: input reaches the child through the screen's own handlers. */
    protected <T> T method_25429(T child) {
        return child;
    }

    /** render: as in the game, first the screen's background, the in-game dimming over the whole screen. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    /** mouseScrolled. */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** mouseClicked. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseDragged. */
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    /** mouseReleased. */
    public boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    /** keyPressed. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** charTyped. */
    public boolean method_25400(char chr, int modifiers) {
        return false;
    }

    /** shouldPause. */
    public boolean method_25421() {
        return true;
    }
}
