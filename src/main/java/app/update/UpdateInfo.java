/*
 * Carries the title, content and list of UpdateFuncLink items for an update. Companion.newBuilder
 * gives a Builder whose chained setters fill the three values, and build copies them into a new
 * UpdateInfo through the marker constructor. Nothing is checked, so any field left unset stays
 * null.
 */
package app.update;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class UpdateInfo {

  public static final Companion Companion;

  private final String content;

  private final List<UpdateFuncLink> links;

  private final String title;

  private UpdateInfo(Builder builder) {
    this.title = builder.getTitle();
    this.content = builder.getContent();
    // The builder's list reference is stored as is, so later changes to that list show through
    // getLinks.
    this.links = builder.getLinks();
  }

  public UpdateInfo(Builder builder, DefaultConstructorMarker defaultConstructorMarker) {
    this(builder);
  }

  public final String getContent() {
    return this.content;
  }

  public final List<UpdateFuncLink> getLinks() {
    return this.links;
  }

  public final String getTitle() {
    return this.title;
  }

  static {
    Companion = new Companion(null);
  }


  public static final class Builder {
    private String content;

    private List<UpdateFuncLink> links;

    private String title;

    public final UpdateInfo build() {
      return new UpdateInfo(this, null);
    }

    public final String getContent() {
      return this.content;
    }

    public final List<UpdateFuncLink> getLinks() {
      return this.links;
    }

    public final String getTitle() {
      return this.title;
    }

    /**
     * Each setter returns the same builder so calls chain, and a later call overwrites an earlier
     * value.
     */
    public final Builder setContent(String content) {
      this.content = content;
      return this;
    }

    public final Builder setLinks(List<UpdateFuncLink> links) {
      this.links = links;
      return this;
    }

    public final Builder setTitle(String title) {
      this.title = title;
      return this;
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    public final Builder newBuilder() {
      return new Builder();
    }
  }
}
