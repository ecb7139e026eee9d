// Stand-in for Minecraft's client: its renderer, options and the task queue of the client main thread.
package net.minecraft.client;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.minecraft.client.renderer.LevelRenderer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    public LevelRenderer f_91060_ = new LevelRenderer();
    public final Options f_91066_ = new Options();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Queues a task for the client main thread. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs on the calling thread, as the main thread, the queued tasks until none has come for a second. */
    public void runTasks() throws InterruptedException {
        for (Runnable task; (task = tasks.poll(1, TimeUnit.SECONDS)) != null; ) {
            task.run();
        }
    }
}
