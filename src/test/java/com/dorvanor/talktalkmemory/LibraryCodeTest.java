/*
 * Checks several helper classes in isolation. It covers the event loop's FIFO task order and its
 * use-count shutdown, setting and restoring thread context elements for zero, one or several
 * ThreadLocals, the interleave rule for string lengths, the instant-app check, and how asInterface
 * treats null, local and plain binders.
 */
package com.dorvanor.talktalkmemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.eventloop.EventLoop;
import app.threadcontext.ThreadContextKtKt;
import app.util.InstantApps;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.ThreadContextElementKt;
import miroto.ObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class LibraryCodeTest {
    /**
     * Exposes processNextTask to the test and counts onShutdown calls.
     */
    private static final class Loop extends EventLoop {
        int shutdowns;

        @Override
        protected void onShutdown() {
            shutdowns++;
        }

        boolean next() {
            return processNextTask();
        }
    }

    @Test
    public void eventLoopRunsTasksInOrderAndShutsDownWhenConfinedUsesEnd() {
        Loop loop = new Loop();
        List<String> ran = new ArrayList<>();
        // An empty queue gives false without running anything.
        assertFalse(loop.next());
        loop.enqueueTask(() -> ran.add("first"));
        loop.enqueueTask(() -> ran.add("second"));
        // Each call runs exactly one task, the oldest first, so "first" runs before "second" and
        // the third call finds the queue empty.
        assertTrue(loop.next());
        assertTrue(loop.next());
        assertFalse(loop.next());
        assertEquals(List.of("first", "second"), ran);

        // A matched true increment and decrement calls no shutdown.
        loop.incrementUseCount(true);
        loop.decrementUseCount(true);
        assertEquals(0, loop.shutdowns);
        // With two false uses, the first decrement leaves the loop active. Only the second, which
        // brings the count to zero, calls onShutdown once and makes the loop inactive.
        loop.incrementUseCount(false);
        loop.incrementUseCount(false);
        assertTrue(loop.isActive());
        loop.decrementUseCount(false);
        assertEquals(0, loop.shutdowns);
        loop.decrementUseCount(false);
        assertEquals(1, loop.shutdowns);
        assertFalse(loop.isActive());
    }

    @Test
    public void threadContextIsUpdatedAndRestoredForOneOrSeveralElements() {
        ThreadLocal<String> first = ThreadLocal.withInitial(() -> "first");
        ThreadLocal<String> second = ThreadLocal.withInitial(() -> "second");
        // Two elements in one context test the path that handles several elements at once.
        CoroutineContext both = ThreadContextElementKt.asContextElement(first, "one")
                .plus(ThreadContextElementKt.asContextElement(second, "two"));
        // Update puts "one" and "two" into the ThreadLocals and returns the state that restore
        // needs.
        Object state = ThreadContextKtKt.updateThreadContext(both, null);
        assertEquals("one" + "two", first.get() + second.get());
        // Restore puts back the values that were there before the update, here the initial "first"
        // and "second".
        ThreadContextKtKt.restoreThreadContext(both, state);
        assertEquals("first" + "second", first.get() + second.get());

        // A single element tests the one-element path separately.
        CoroutineContext single = ThreadContextElementKt.asContextElement(first, "alone");
        state = ThreadContextKtKt.updateThreadContext(single, null);
        assertEquals("alone", first.get());
        ThreadContextKtKt.restoreThreadContext(single, state);
        assertEquals("first", first.get());

        // An empty context changes nothing, and restoring its state leaves both ThreadLocals
        // untouched.
        state = ThreadContextKtKt.updateThreadContext(EmptyCoroutineContext.INSTANCE, null);
        ThreadContextKtKt.restoreThreadContext(EmptyCoroutineContext.INSTANCE, state);
        assertEquals("first" + "second", first.get() + second.get());
    }

    @Test
    public void interleaveMergesStringsOfNearlyEqualLength() {
        // Characters alternate starting with the first string, so "abc" and "de" give a, d, b, e,
        // c. The first string may be one character longer or equal in length.
        assertEquals("adbec", InstantApps.interleave("abc", "de"));
        assertEquals("adbe", InstantApps.interleave("ab", "de"));
        // A longer second string, or a first string longer by two, throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> InstantApps.interleave("ab", "cde"));
        assertThrows(IllegalArgumentException.class, () -> InstantApps.interleave("abcd", "ef"));
    }

    @Test
    public void thisAppIsNoInstantApp() {
        assertFalse(InstantApps.isInstantApp(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void asInterfaceFindsTheLocalObjectOrWrapsTheBinder() {
        // A null binder gives null.
        assertNull(ObjectWrapper.ObjectWrapperStub.asInterface(null));
        ObjectWrapper.ObjectWrapperStub local = new ObjectWrapper.ObjectWrapperStub() { };
        // A local stub is found through its own interface and comes back as the same object.
        assertSame(local, ObjectWrapper.ObjectWrapperStub.asInterface(local));
        Binder remote = new Binder();
        // A plain Binder with no local interface is wrapped, and the wrapper's asBinder gives back
        // that same binder.
        assertSame(remote, ObjectWrapper.ObjectWrapperStub.asInterface(remote).asBinder());
    }
}
