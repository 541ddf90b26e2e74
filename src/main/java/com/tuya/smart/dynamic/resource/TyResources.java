/*
 * Resources subclass that lets downloaded content override packaged resources. String lookups
 * first ask the StringRepository in the current language, with ResourceUtil debug strings taking
 * precedence. If that yields nothing and the packaged text is only ASCII letters and digits, they
 * try the repository's English entry before falling back to the packaged value. Colors,
 * dimensions, color state lists and drawables go to the static DynamicResource.mResourceService
 * when it is set, and treat 0 or null as "no override". getIdentifier adds a reflective fallback
 * for drawable names that the normal table lookup cannot resolve.
 */
package com.tuya.smart.dynamic.resource;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.dynamic.resource.configuration.LanguageListHelper;
import com.tuya.smart.dynamic.resource.configuration.WebViewResInjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class TyResources extends Resources {
  private static final String RES_TYPE_DRAWABLE = "drawable";

  /**
   * May be null; then every string lookup skips the repository and returns the packaged value.
   */
  private final StringRepository stringRepository;
  /**
   * Supplies the preferred language for repository lookups; a null loader or an empty language
   * falls back to ResourceUtil.getCurrentLanguage().
   */
  private final DynamicResource.ResourceLoader resourceLoader;
  private final String TAG = "TyResources";

  public TyResources(Context context, StringRepository stringRepository, DynamicResource.ResourceLoader resourceLoader) {
    // The asset manager comes from WebViewResInjectHelper, while display metrics and configuration
    // are taken from the context's own resources, so density and locale match the host.
    super(WebViewResInjectHelper.addWebViewAssetsPath(context), context.getResources().getDisplayMetrics(), context.getResources().getConfiguration());
    this.stringRepository = stringRepository;
    this.resourceLoader = resourceLoader;
  }

  @Override
  public String getString(int id) throws NotFoundException {
    // Any non-null repository value wins, even an empty one, because only null falls through; the
    // English fallback below instead requires a non-empty value.
    String repositoryString = getStringFromRepository(id);
    if (repositoryString != null) {
      return repositoryString;
    }
    // Example: with current language de and packaged text "Confirm", the ASCII check passes and
    // the repository's en entry is tried; for "Confirm order" the space fails the check and the
    // packaged string is returned.
    if (isCurrentShowEnglish(id)) {
      String resourceEntryRepository = getEnglishStringFromRepository(id);
      if (!TextUtils.isEmpty(resourceEntryRepository)) {
        return resourceEntryRepository;
      }
    }
    return super.getString(id);
  }

  @Override
  public String getString(int id, Object... formatArgs) throws NotFoundException {
    String repositoryString = getStringFromRepository(id);
    if (repositoryString != null) {
      // The repository string is formatted with the same arguments as the packaged one, so its
      // placeholders must line up; a placeholder with no matching argument makes String.format
      // throw.
      return String.format(repositoryString, formatArgs);
    }
    if (isCurrentShowEnglish(id)) {
      String resourceEntryRepository = getEnglishStringFromRepository(id);
      if (!TextUtils.isEmpty(resourceEntryRepository)) {
        return String.format(resourceEntryRepository, formatArgs);
      }
    }
    return super.getString(id, formatArgs);
  }

  @Override
  public CharSequence getText(int id) throws NotFoundException {
    String repositoryString = getStringFromRepository(id);
    if (repositoryString != null) {
      return repositoryString;
    }
    if (isCurrentShowEnglish(id)) {
      String resourceEntryRepository = getEnglishStringFromRepository(id);
      if (!TextUtils.isEmpty(resourceEntryRepository)) {
        return resourceEntryRepository;
      }
    }
    return super.getText(id);
  }

  @Override
  public CharSequence getText(int id, CharSequence def) {
    String repositoryString = getStringFromRepository(id);
    if (repositoryString != null) {
      return repositoryString;
    }
    if (isCurrentShowEnglish(id)) {
      String resourceEntryRepository = getEnglishStringFromRepository(id);
      if (!TextUtils.isEmpty(resourceEntryRepository)) {
        return resourceEntryRepository;
      }
    }
    return super.getText(id, def);
  }

  @Override
  public int getColor(int id) {
    if (DynamicResource.mResourceService != null) {
      int color = DynamicResource.mResourceService.getColor(id);
      // 0 means "no override", so a dynamic color that is really 0 (fully transparent black)
      // cannot replace a packaged color. The same zero rule holds for the dimension lookups below.
      if (color != 0) {
        return color;
      }
    }
    return super.getColor(id);
  }

  @Override
  public int getColor(int id, Theme theme) {
    if (DynamicResource.mResourceService != null) {
      int color = DynamicResource.mResourceService.getColor(id, theme);
      if (color != 0) {
        return color;
      }
    }
    return super.getColor(id, theme);
  }

  @Override
  public float getDimension(int id) {
    if (DynamicResource.mResourceService != null) {
      float dimension = DynamicResource.mResourceService.getDimension(id);
      if (dimension != 0.0f) {
        return dimension;
      }
    }
    return super.getDimension(id);
  }

  @Override
  public ColorStateList getColorStateList(int id) {
    if (DynamicResource.mResourceService != null) {
      ColorStateList colorStateList = DynamicResource.mResourceService.getColorStateList(id);
      if (colorStateList != null) {
        return colorStateList;
      }
    }
    return super.getColorStateList(id);
  }

  @Override
  public ColorStateList getColorStateList(int id, Theme theme) {
    if (DynamicResource.mResourceService != null) {
      ColorStateList colorStateList = DynamicResource.mResourceService.getColorStateList(id, theme);
      if (colorStateList != null) {
        return colorStateList;
      }
    }
    return super.getColorStateList(id, theme);
  }

  @Override
  public Drawable getDrawable(int id) {
    if (DynamicResource.mResourceService != null) {
      Drawable drawable = DynamicResource.mResourceService.getDrawable(id);
      if (drawable != null) {
        return drawable;
      }
    }
    return super.getDrawable(id);
  }

  @Override
  public Drawable getDrawable(int id, Theme theme) {
    if (DynamicResource.mResourceService != null) {
      Drawable drawable = DynamicResource.mResourceService.getDrawable(id, theme);
      if (drawable != null) {
        return drawable;
      }
    }
    return super.getDrawable(id, theme);
  }

  @Override
  public int getDimensionPixelOffset(int id) throws NotFoundException {
    if (DynamicResource.mResourceService != null) {
      int dimensionPixelOffset = DynamicResource.mResourceService.getDimensionPixelOffset(id);
      if (dimensionPixelOffset != 0) {
        return dimensionPixelOffset;
      }
    }
    return super.getDimensionPixelOffset(id);
  }

  @Override
  public int getDimensionPixelSize(int id) throws NotFoundException {
    if (DynamicResource.mResourceService != null) {
      int dimensionPixelSize = DynamicResource.mResourceService.getDimensionPixelSize(id);
      if (dimensionPixelSize != 0) {
        return dimensionPixelSize;
      }
    }
    return super.getDimensionPixelSize(id);
  }

  @Override
  public int getIdentifier(String name, String defType, String defPackage) {
    if (name == null)
      throw new NullPointerException("name is null");
    int identifier = super.getIdentifier(name, defType, defPackage);

    // Only drawable lookups that the normal table misses are retried; other types keep the 0
    // result.
    if (identifier == 0) {
      if (RES_TYPE_DRAWABLE.equals(defType)) {
        identifier = getDrawableId(name);
        L.d(TAG, "=confuse=name= " + name + "==id==" + identifier);
      }
    }
    return identifier;
  }

  /**
   * Calls the static getDrawableId(String) of com.smart.app.ConfuseResGetter by reflection. If the
   * class or method is absent or the call fails, the stack trace is printed and 0 is returned, the
   * same value getIdentifier uses for "not found".
   */
  private int getDrawableId(String name) {
    String className = "com.smart.app.ConfuseResGetter";

    try {
      Class<?> clazz = Class.forName(className);
      Method method = clazz.getDeclaredMethod("getDrawableId", String.class);
      method.setAccessible(true);
      Object res = method.invoke(null, name);
      return (int) res;
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }

    return 0;
  }

  private String getStringFromRepository(int id) {
    if (stringRepository == null) {
      return null;
    }
    try {
      String resourceName = getResourceEntryName(id);
      String language = resourceLoader == null ? ResourceUtil.getCurrentLanguage() : resourceLoader.getLanguage();
      if (TextUtils.isEmpty(language)) {
        language = ResourceUtil.getCurrentLanguage();
      }
      // A debug string for this language and entry name short-circuits the repository.
      String debugString = ResourceUtil.getDebugString(language, resourceName);
      if (debugString != null) {
        return debugString;
      } else {
        return stringRepository.getString(language, resourceName);
      }
    } catch (NotFoundException e) {
      return null;
    }
  }

  private String getEnglishStringFromRepository(int id) {
    if (stringRepository == null) {
      // Returns an empty string rather than null because callers test with TextUtils.isEmpty, so
      // missing entries fall through to the packaged value.
      return "";
    }

    try {
      String resourceName = getResourceEntryName(id);
      String debugString = ResourceUtil.getDebugString("en", resourceName);
      if (debugString != null) {
        return debugString;
      }
      return stringRepository.getString("en", resourceName);
    } catch (NotFoundException e) {
      return "";
    }
  }

  private boolean isCurrentShowEnglish(int id) throws NotFoundException {
    // When the current language is zh or en, the English substitution is never attempted.
    if (LanguageListHelper.ignoreCheck()) {
      return false;
    }
    // Calls super so the check sees the packaged text, not a repository override, and does not
    // recurse into this class's getText. The null default makes an unknown id yield false instead
    // of throwing.
    CharSequence text = super.getText(id, null);
    if (!TextUtils.isEmpty(text)) {
      // 只有当 string 全为英文字符和数字才进行代理
      return text.toString().matches("[a-zA-Z0-9]+");
    }
    return false;
  }

  private CharSequence fromHtml(String text) {
    // noinspection deprecation
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return Html.fromHtml(text);
    } else {
      return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
    }
  }
}
