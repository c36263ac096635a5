/*
 * Fans events out by their runtime class. Each register call makes a fresh PublishSubject and
 * appends it to the list for that class, and post calls onNext on every subject in the list for
 * the event's class. unregister removes one subject from that list by identity. A single shared
 * instance holds the map for the whole process.
 */
package lorderel.wangxin.com.lorderel.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event bus keyed by the event's class: post reaches every observable registered for that class
 * until it is unregistered.
 */
public class RxBus {

    private static final RxBus instance = new RxBus();

    private final Map<Class<?>, List<Subject<Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus singleton() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Class<T> eventType) {
        Subject<Object> subject = PublishSubject.create();
        List<Subject<Object>> list = subjects.get(eventType);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(eventType, list);
        }
        list.add(subject);
        return (Observable<T>) subject;
    }

    public void unregister(Class<?> eventType, Observable<?> observable) {
        List<Subject<Object>> list = subjects.get(eventType);
        if (list != null) {
            list.remove(observable);
        }
    }

    public void post(Object event) {
        // The lookup uses getClass(), so an event of a subclass never reaches observers registered
        // for its superclass.
        List<Subject<Object>> list = subjects.get(event.getClass());
        if (list != null) {
            for (Subject<Object> subject : list) {
                subject.onNext(event);
            }
        }
    }
}
