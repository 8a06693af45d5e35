/*
 * Holds start, end and offset animations read from a trim-path model and attaches each to the
 * layer and to itself. It relays its own a() call to every listener added through addListener.
 */
package content;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements Content, ja.a_2.b_2 {
  /**
   * Plain list, so adding one listener twice makes it run twice per a() call.
   */
  public final List<ja.a_2.b_2> listeners = new ArrayList<>();
  public final String name;
  public final boolean hidden;
  public final na.s_2.a_2 type;

  public final ja.a_2<?, Float> start;
  public final ja.a_2<?, Float> end;
  public final ja.a_2<?, Float> offset;

  public TrimPathContent(oa.b_2 layer, na.s_2 trimPath) {
    name = trimPath.c();
    hidden = trimPath.g();
    type = trimPath.f();
    start = trimPath.e().a();
    end = trimPath.b().a();
    offset = trimPath.d().a();
    layer.i(start);
    layer.i(end);
    layer.i(offset);

    start.a(this);
    end.a(this);
    offset.a(this);
  }

  @Override
  public void a() {
    // Runs listeners in insertion order, and PathFillContent adds itself here so it drops its
    // cached path.
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).a();
    }
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Do nothing.
  }

  public void addListener(ja.a_2.b_2 listener) {
    listeners.add(listener);
  }

  public ja.a_2<?, Float> getEnd() {
    return end;
  }

  public ja.a_2<?, Float> getOffset() {
    return offset;
  }

  @Override
  public String getName() {
    return name;
  }

  public ja.a_2<?, Float> getStart() {
    return start;
  }

  public na.s_2.a_2 getType() {
    return type;
  }

  public boolean isHidden() {
    return hidden;
  }
}
