/*
 * Draws a solid-colour layer. The constructor builds a colour animation from the solid-layer
 * model. drawLayer copies its value, and an optional colour filter, onto the inherited paint
 * before the base draw, and addValueCallback can override either value.
 */
package content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

public class ColorLayer extends BaseLayerContent {
  public final ja.a_2<Integer, Integer> colorAnimation;
  public final oa.b_2 layer;
  public final String name;
  public final boolean hidden;

  @Nullable
  public ja.a_2<ColorFilter, ColorFilter> colorFilterAnimation;

  public ColorLayer(ga.u_2 drawable, oa.b_2 layer, na.r_2 solidLayer) {
    super(drawable, layer, solidLayer.b().c(),
        solidLayer.e().c(), solidLayer.g(), solidLayer.i(),
        solidLayer.j(), solidLayer.f(), solidLayer.d());
    this.layer = layer;
    name = solidLayer.h();
    hidden = solidLayer.k();
    colorAnimation = solidLayer.c().a();
    colorAnimation.a(this);
    layer.i(colorAnimation);
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable ta.i_2<T> callback) {
    super.addValueCallback(property, callback);
    // Property ga.w_2.b goes to the colour animation. For ga.w_2.K, any old filter animation is
    // passed to layer.G before it is replaced, so only one stays attached, and a null callback
    // just clears it.
    if (property == ga.w_2.b) {
      colorAnimation.n((ta.i_2<Integer>) callback);
    } else if (property == ga.w_2.K) {
      if (colorFilterAnimation != null) {
        layer.G(colorFilterAnimation);
      }

      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ja.q_2<>(
            (ta.i_2<ColorFilter>) callback);
        colorFilterAnimation.a(this);
        layer.i(colorFilterAnimation);
      }
    }
  }

  @Override public void drawLayer(Canvas canvas, Matrix parentMatrix,
      int parentAlpha) {
    // A hidden layer returns before touching the paint or calling the base draw, so nothing is
    // drawn.
    if (hidden) {
      return;
    }

    // Reads the colour through a cast to ja.b_2, so colorAnimation must be of that type here.
    paint.setColor(((ja.b_2) colorAnimation).p());
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.h());
    }

    super.drawLayer(canvas, parentMatrix, parentAlpha);
  }

  @Override
  public String getName() {
    return name;
  }
}
