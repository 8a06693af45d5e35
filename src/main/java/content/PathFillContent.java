/*
 * Supplies a fill path and caches it. getPath copies the path animation's value, applies the
 * simultaneous trim paths gathered by setContents, and keeps the result until a() clears the flag.
 * Trims call a() through addListener, so a trim change also drops the cache and invalidates the
 * drawable.
 */
package content;

import android.graphics.Path;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class PathFillContent implements PathContent, ja.a_2.b_2 {
  public final Path path = new Path();

  public final ga.u_2 drawable;
  public final String name;
  public final boolean hidden;
  public final ja.m_2 pathAnimation;
  public final PathModifier pathModifier = new PathModifier();
  @Nullable public List<ContentModifier> contents;
  /**
   * True while path holds a finished result, which getPath returns as-is until resetCachedPath
   * clears the flag.
   */
  public boolean pathCached;

  public PathFillContent(ga.u_2 drawable, oa.b_2 layer, na.q_2 fill) {
    this.name = fill.b();
    this.hidden = fill.d();
    this.drawable = drawable;
    pathAnimation = fill.c().a();
    layer.i(pathAnimation);
    pathAnimation.a(this);
  }

  private void resetCachedPath() {
    pathCached = false;
    drawable.invalidateSelf();
  }

  @Override
  public void a() {
    resetCachedPath();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    List<ContentModifier> pathContents = null;
    // Only SIMULTANEOUSLY trims are kept, and other trim types are skipped. Any other
    // ContentModifier goes into a list that stays null when there are none.
    for (int i = 0; i < contentsBefore.size(); i++) {
      Content content = contentsBefore.get(i);
      if (content instanceof TrimPathContent) {
        TrimPathContent trimPath = (TrimPathContent)content;
        if (trimPath.getType() == na.s_2.a_2.SIMULTANEOUSLY) {
          pathModifier.addTrimPath(trimPath);
          trimPath.addListener(this);
        }
      } else if (content instanceof ContentModifier) {
        if (pathContents == null) {
          pathContents = new ArrayList<>();
        }
        pathContents.add((ContentModifier) content);
      }
    }

    pathAnimation.q(pathContents);
  }

  @Override public String getName() {
    return name;
  }

  @Override
  public Path getPath() {
    if (pathCached) {
      return path;
    }

    path.reset();

    if (hidden) {
      pathCached = true;
      return path;
    }

    // This local shadows the field. A null value returns the empty field path without setting the
    // cache flag, so the next call tries again.
    Path path = pathAnimation.h();
    if (path == null) {
      return this.path;
    }
    this.path.set(path);
    this.path.setFillType(Path.FillType.EVEN_ODD);


    pathModifier.applyTo(this.path);


    pathCached = true;
    return this.path;
  }
}
