// Stand-in for Matisse's com.zhihu.matisse.internal.entity.CaptureStrategy: where a photo taken
// in the picker would be kept (accepted; Android's own picker takes no photo).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
