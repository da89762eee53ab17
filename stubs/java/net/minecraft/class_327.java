// Stand-in for Minecraft's TextRenderer (intermediary class_327): a small Java2D font, measured in
// GUI pixels the same way class_332 draws it.
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;

public class class_327 {
    static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    static final FontRenderContext CONTEXT = new FontRenderContext(new AffineTransform(), true, true);

    /** getWidth. */
    public int method_27525(class_2561 text) {
        return (int) Math.ceil(FONT.getStringBounds(text.getString(), CONTEXT).getWidth());
    }
}
