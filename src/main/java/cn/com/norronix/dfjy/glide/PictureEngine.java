package cn.com.norronix.dfjy.glide;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Image engine handed to Matisse; the picker shows the images itself.
 */
public class PictureEngine implements ImageEngine {
}
