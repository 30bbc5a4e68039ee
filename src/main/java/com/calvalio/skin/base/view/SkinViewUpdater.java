/*
 * Reapplies the current skin to one view by walking its list of SkinAttr bindings. For each
 * binding it turns the attribute's resource id into an entry name and looks up the matching
 * SkinEntry through SkinHost.manager. The resource's type name, either color or drawable, then
 * decides how to set the background, text color, image, list selector or compound drawable. When
 * an entry gives no drawable right away, the manager's SkinDrawableLoader is asked to load the
 * entry's value, and the result is applied in its callback. The view is held weakly, so apply does
 * nothing once the view has been collected.
 */
package com.calvalio.skin.base.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.calvalio.skin.base.SkinDrawableLoader;
import com.calvalio.skin.base.SkinEntry;
import com.calvalio.skin.base.SkinHost;
import com.calvalio.skin.base.SkinType;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 皮肤视图更新器
 */
public class SkinViewUpdater {

    /**
     * These bindings are iterated in order on every apply. The list passed to the constructor is
     * stored as is.
     */
    public List<SkinAttr> bindings;
    /**
     * A weak reference, so this updater does not keep the view alive.
     */
    public WeakReference<View> viewRef;

    public SkinViewUpdater(View view, List<SkinAttr> attrs) {
        viewRef = new WeakReference<View>(view);
        bindings = attrs;
    }

    /**
     * Can be called again after the skin changes; each call re-reads every entry from the manager.
     */
    public void apply() {
        final View view = viewRef.get();
        if (view == null) {
            return;
        }

        for (final SkinAttr attr : bindings) {
            int resId = attr.getResId();
            // Resources.getResourceEntryName throws NotFoundException for an unknown id. Nothing
            // here catches it, so one bad resId ends the loop for all later bindings.
            String resName = view.getContext().getResources().getResourceEntryName(resId);
            // May be null when the manager has no entry for this name. Every case below checks for
            // that before using it.
            final SkinEntry skinEntry = SkinHost.manager.getEntry(resName);

            // The same resId is read through SkinHost.context rather than the view's context. For
            // example, an id of R.color.title_bg gives the entry name "title_bg" and the type name
            // "color".
            String attrTypeName = SkinHost.context.getResources().getResourceTypeName(attr.getResId());

            // Attribute names not matched below reach the default branch, which handles only
            // TextView compound drawables.
            switch (attr.getName()) {
                // The resource type and the entry type must agree. A color resource applies only a
                // Color entry, and a drawable resource applies only a Drawable entry; any other
                // pairing leaves the background unchanged.
                case "background":
                    if ("color".equalsIgnoreCase(attrTypeName)) {
                        if (skinEntry != null && skinEntry.type == SkinType.Color) {
                            Integer color = skinEntry.getColor();
                            if (color != null) {
                                view.setBackgroundColor(color);
                            }
                        }
                    } else if ("drawable".equalsIgnoreCase(attrTypeName)) {
                        if (skinEntry != null && skinEntry.type == SkinType.Drawable) {
                            // getDrawable returns null for http values that did not convert to a
                            // Drawable, and after any error. Those cases go to the asynchronous
                            // loader.
                            Drawable drawable = skinEntry.getDrawable();
                            if (drawable != null) {
                                view.setBackground(drawable);
                            } else {
                                // With no loader set, the view keeps its current background.
                                SkinDrawableLoader skinDrawableLoader = SkinHost.manager.getDrawableLoader();
                                if (skinDrawableLoader != null) {
                                    // The loader receives the entry's raw value string, not its
                                    // name. The callback captures the view directly rather than
                                    // through viewRef.
                                    skinDrawableLoader.load(skinEntry.value, new SkinDrawableLoader.DrawableCallback() {
                                        @Override
                                        public void onLoaded(String url, Drawable icon) {
                                            // A null icon from the loader is ignored, so a failed
                                            // load never clears the background.
                                            if (icon != null) {
                                                view.setBackground(icon);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                    break;


                // Handled exactly like "background", including the asynchronous fallback.
                case "backgroundDrawable":
                    if ("color".equalsIgnoreCase(attrTypeName)) {
                        if (skinEntry != null && skinEntry.type == SkinType.Color) {
                            Integer color = skinEntry.getColor();
                            if (color != null) {
                                view.setBackgroundColor(color);
                            }
                        }
                    } else if ("drawable".equalsIgnoreCase(attrTypeName)) {
                        if (skinEntry != null && skinEntry.type == SkinType.Drawable) {
                            Drawable drawable = skinEntry.getDrawable();
                            if (drawable != null) {
                                view.setBackground(drawable);
                            } else {
                                SkinDrawableLoader skinDrawableLoader = SkinHost.manager.getDrawableLoader();
                                if (skinDrawableLoader != null) {
                                    skinDrawableLoader.load(skinEntry.value, new SkinDrawableLoader.DrawableCallback() {
                                        @Override
                                        public void onLoaded(String url, Drawable icon) {
                                            if (icon != null) {
                                                view.setBackground(icon);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                    break;

                // Only Color entries on a TextView are applied here. The resource type name is not
                // checked in this case.
                case "textColor":
                    if (skinEntry != null && skinEntry.type == SkinType.Color && view instanceof TextView) {
                        Integer color = skinEntry.getColor();
                        if (color != null) {
                            ((TextView) view).setTextColor(color);
                        }
                    }
                    break;

                // Only ImageView targets and Drawable entries are handled. A Color entry for src
                // is ignored because there is no color branch.
                case "src":
                    if (skinEntry != null && skinEntry.type == SkinType.Drawable && view instanceof android.widget.ImageView) {
                        Drawable drawable = skinEntry.getDrawable();
                        if (drawable != null) {
                            ((android.widget.ImageView) view).setImageDrawable(drawable);
                        } else {
                            SkinDrawableLoader skinDrawableLoader = SkinHost.manager.getDrawableLoader();
                            if (skinDrawableLoader != null) {
                                skinDrawableLoader.load(skinEntry.value, new SkinDrawableLoader.DrawableCallback() {
                                    @Override
                                    public void onLoaded(String url, Drawable icon) {
                                        if (icon != null) {
                                            ((android.widget.ImageView) view).setImageDrawable(icon);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    break;

                // The view-type and null checks come first, so a non-list view is skipped before
                // the resource type is looked at.
                case "listSelector":
                    if (skinEntry != null && view instanceof AbsListView) {
                        if ("color".equalsIgnoreCase(attrTypeName)) {
                            if (skinEntry.type == SkinType.Color) {
                                // setSelector takes a Drawable, so a color is wrapped in a
                                // ColorDrawable.
                                Integer color = skinEntry.getColor();
                                if (color != null) {
                                    ((AbsListView) view).setSelector(new ColorDrawable(color));
                                }
                            }
                        } else if ("drawable".equalsIgnoreCase(attrTypeName)) {
                            if (skinEntry.type == SkinType.Drawable) {
                                Drawable drawable = skinEntry.getDrawable();
                                if (drawable != null) {
                                    ((AbsListView) view).setSelector(drawable);
                                } else {
                                    // Without a loader, the list keeps its existing selector.
                                    SkinDrawableLoader skinDrawableLoader = SkinHost.manager.getDrawableLoader();
                                    if (skinDrawableLoader != null) {
                                        skinDrawableLoader.load(skinEntry.value, new SkinDrawableLoader.DrawableCallback() {
                                            @Override
                                            public void onLoaded(String url, Drawable icon) {
                                                if (icon != null) {
                                                    ((AbsListView) view).setSelector(icon);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                    break;

                // Non-TextView targets fall through this branch with no change.
                default:
                    // 如：drawableLeft、drawableRight、drawableTop、drawableBottom等等
                    if (view instanceof TextView) {
                        String attrName = attr.getName();
                        Drawable left = null;
                        Drawable top = null;
                        Drawable right = null;
                        Drawable bottom = null;
                        // Starts from the view's current left, top, right and bottom drawables so
                        // that only the side named by the attribute is replaced.
                        Drawable[] bounds = ((TextView) view).getCompoundDrawables();
                        if (bounds.length == 4) {
                            left = bounds[0];
                            top = bounds[1];
                            right = bounds[2];
                            bottom = bounds[3];
                        }
                        // Only Drawable entries are applied to a side. An attribute name outside
                        // these four cases changes nothing, but the existing drawables can still
                        // be re-set below.
                        switch (attrName) {
                            case "drawableLeft":
                                // A synchronous result only updates the local left; it is applied
                                // after the switch together with the other three sides.
                                if (skinEntry != null && skinEntry.type == SkinType.Drawable) {
                                    Drawable drawable = skinEntry.getDrawable();
                                    if (drawable != null) {
                                        left = drawable;
                                    } else {
                                        SkinDrawableLoader skinDrawableLoader = SkinHost.manager.getDrawableLoader();
                                        if (skinDrawableLoader != null) {
                                            skinDrawableLoader.load(skinEntry.value, new SkinDrawableLoader.DrawableCallback() {
                                                @Override
                                                public void onLoaded(String url, Drawable icon) {
                                                    if (icon != null) {
                                                        // Bounds are read again when the callback runs,
                                                        // because other sides may have changed since apply
                                                        // started, for example through another load
                                                        // finishing first.
                                                        Drawable[] bounds = ((TextView) view).getCompoundDrawables();
                                                        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(icon, bounds[1], bounds[2], bounds[3]);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                                break;
                            case "drawableTop":
                                // Same flow as drawableLeft, but for the top slot.
                                if (skinEntry != null && skinEntry.type == SkinType.Drawable) {
                                    Drawable drawable = skinEntry.getDrawable();
                                    if (drawable != null) {
                                        top = drawable;
                                    } else {
                                        SkinDrawableLoader skinDrawableLoader = SkinHost.manager.getDrawableLoader();
                                        if (skinDrawableLoader != null) {
                                            skinDrawableLoader.load(skinEntry.value, new SkinDrawableLoader.DrawableCallback() {
                                                @Override
                                                public void onLoaded(String url, Drawable icon) {
                                                    if (icon != null) {
                                                        // Keeps the left, right and bottom drawables that
                                                        // the view has when the callback runs, and replaces
                                                        // only the top.
                                                        Drawable[] bounds = ((TextView) view).getCompoundDrawables();
                                                        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(bounds[0], icon, bounds[2], bounds[3]);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                                break;
                            case "drawableRight":
                                // Same flow as drawableLeft, but for the right slot.
                                if (skinEntry != null && skinEntry.type == SkinType.Drawable) {
                                    Drawable drawable = skinEntry.getDrawable();
                                    if (drawable != null) {
                                        right = drawable;
                                    } else {
                                        SkinDrawableLoader skinDrawableLoader = SkinHost.manager.getDrawableLoader();
                                        if (skinDrawableLoader != null) {
                                            skinDrawableLoader.load(skinEntry.value, new SkinDrawableLoader.DrawableCallback() {
                                                @Override
                                                public void onLoaded(String url, Drawable icon) {
                                                    if (icon != null) {
                                                        // Keeps the left, top and bottom drawables that the
                                                        // view has when the callback runs, and replaces only
                                                        // the right.
                                                        Drawable[] bounds = ((TextView) view).getCompoundDrawables();
                                                        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(bounds[0], bounds[1], icon, bounds[3]);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                                break;
                            case "drawableBottom":
                                // Same flow as drawableLeft, but for the bottom slot.
                                if (skinEntry != null && skinEntry.type == SkinType.Drawable) {
                                    Drawable drawable = skinEntry.getDrawable();
                                    if (drawable != null) {
                                        bottom = drawable;
                                    } else {
                                        SkinDrawableLoader skinDrawableLoader = SkinHost.manager.getDrawableLoader();
                                        if (skinDrawableLoader != null) {
                                            skinDrawableLoader.load(skinEntry.value, new SkinDrawableLoader.DrawableCallback() {
                                                @Override
                                                public void onLoaded(String url, Drawable icon) {
                                                    if (icon != null) {
                                                        // Keeps the left, top and right drawables that the
                                                        // view has when the callback runs, and replaces only
                                                        // the bottom.
                                                        Drawable[] bounds = ((TextView) view).getCompoundDrawables();
                                                        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(bounds[0], bounds[1], bounds[2], icon);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                                break;
                        }
                        // This is skipped only when all four sides are null. If the view already
                        // had a top icon and the left load went asynchronous, this still runs with
                        // the unchanged drawables, and setCompoundDrawablesWithIntrinsicBounds
                        // resets their bounds to intrinsic size.
                        if (left != null || top != null || right != null || bottom != null) {
                            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
                        }
                    }
                    // Reached for every default attribute, whether or not any drawable was set.
                    break;
            }
        }
    }
}
