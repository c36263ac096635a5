package cn.com.norronix.dfjy.model;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One row of menu buttons.
 */
public class Menus extends ArrayList<Menu> {

    public Menus(Menu... menus) {
        super(Arrays.asList(menus));
    }
}
