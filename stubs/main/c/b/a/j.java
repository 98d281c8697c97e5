/* Stand-in for the Hydra VPN SDK's task class (a Bolts-like task): holds a result and runs the
   continuations chained on it through an executor once the result is set. */
package c.b.a;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class j {
    /** Every executor of the stand-in SDK: runs on the main looper. */
    public static final Executor i = r -> new Handler(Looper.getMainLooper()).post(r);

    /** What a chained step does with the finished task. */
    public interface Continuation {
        Object then(j task);
    }

    private Object result;
    private boolean done;
    private List<Runnable> waiting = new ArrayList<>();

    public static j a(Callable<?> work, Executor executor) {
        j task = new j();
        executor.execute(() -> {
            try {
                task.set(work.call());
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        return task;
    }

    /** A task already finished with result. */
    public static j done(Object result) {
        j task = new j();
        task.set(result);
        return task;
    }

    public Object result() {
        return result;
    }

    public void set(Object result) {
        List<Runnable> run;
        synchronized (this) {
            this.result = result;
            done = true;
            run = waiting;
            waiting = new ArrayList<>();
        }
        for (Runnable r : run) r.run();
    }

    public j e(Continuation continuation, Executor executor, Object cancel) {
        j next = new j();
        Runnable step = () -> executor.execute(() -> next.set(continuation.then(this)));
        synchronized (this) {
            if (!done) {
                waiting.add(step);
                return next;
            }
        }
        step.run();
        return next;
    }

    public j g(Continuation continuation, Executor executor, Object cancel) {
        return e(continuation, executor, cancel);
    }
}
