package cn.com.norronix.tools.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide's processor generate GlideApp here, with the options of MyGlideExtension.
 */
@GlideModule
public final class EpGlideModule extends AppGlideModule {
}
