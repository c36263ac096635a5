package cn.com.norronix.dfjy.api.type;

import java.util.List;

/**
 * One page of a list as the server sends it; only the rows are read.
 */
public class PageResult<T> {
    List<T> list;

    public List<T> get() {
        return list;
    }
}
