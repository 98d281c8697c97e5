/*
 * Keeps a shared item list guarded by a reentrant lock and hands out copies taken while the lock
 * is held. snapshot copies under the lock and sorts the copy after releasing it, so the sort never
 * holds up other code that takes the same lock.
 */
package app.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockedList
{
    public Lock lock = new ReentrantLock();
    public ArrayList<Item> items = new ArrayList<Item>();

    public ArrayList<Item> snapshot()
    {
        lock.lock();
        // clone makes a shallow copy, so the new list shares its Item objects with items.
        ArrayList<Item> cpy = (ArrayList<Item>) items.clone();
        lock.unlock();

        Collections.sort(cpy, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                Item item1 = (Item) o;
                Item item2 = (Item) t1;
                // Item carries nothing to compare by, so any comparison fails
                throw null;
            }
        });

        return cpy;
    }

    public class Item {}
}
