// Stand-in for Matisse's com.zhihu.matisse.engine.ImageEngine. Android's own picker shows the
// images, so the stand-in asks nothing of the engine.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
