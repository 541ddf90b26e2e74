/*
 * Loads remote string patches into the dynamic resource repository, but only after the
 * user-agreed-terms preference is true. On an IO thread it first clears the repository when the
 * app version has changed. It then requests the patch info, and if a file URL comes back, it
 * downloads the package without a callback and caches the returned language bucket.
 */
package com.tuya.smart.dynamic.string.loader;

import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.dynamic.resource.StringRepository;
import com.tuya.smart.dynamic.string.AppInfoHelper;
import com.tuya.smart.dynamic.string.LanguageTransformer;
import com.tuya.smart.dynamic.string.business.StringSourceBusiness;

public class TuyaStringLoader implements DynamicResource.ResourceLoader {
    private static final String USER_AGREE_TERMS = "user_agree_terms";
    @Override
    public void loadStringResource(StringRepository repository) {
        // Until the terms flag is stored as true, no request is made and the repository is left
        // unchanged.
        if (!PreferencesUtil.getBoolean(USER_AGREE_TERMS, false)) {
            return;
        }
        ThreadEnv.io().execute(() -> {
            if (AppInfoHelper.getInstance().checkVersionChange()) {
                repository.clearString();
            }
            new StringSourceBusiness().getStringPatch(bean -> {
                if (null != bean && !TextUtils.isEmpty(bean.getFileUrl())) {
                    StringPackageDownloader.getInstance().downloadPackage(repository, bean.getFileUrl());
                    AppInfoHelper.getInstance().cacheLanguageBucket(bean.getLanguageBucket());
                }
            });
        });
    }

    @Override
    public String getLanguage() {
        return LanguageTransformer.getTransformLanguage();
    }
}
