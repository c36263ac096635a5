/*
 * Wraps the carousel's banners and maps them to their image paths for the image view.
 */
package cn.com.norronix.dfjy.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The home carousel.
 */
public class Banners {
    public List<Banner> banners;

    public Banners(List<Banner> banners) {
        this.banners = banners;
    }

    /**
     * The image addresses, in carousel order.
     */
    public List<String> getImages() {
        List<String> images = new ArrayList<>();
        // A null list throws NullPointerException, and a banner without imgPath adds null.
        for (Banner banner : banners) {
            images.add(banner.imgPath);
        }
        return images;
    }
}
