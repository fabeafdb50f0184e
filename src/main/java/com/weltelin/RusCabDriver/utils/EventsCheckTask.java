/*
 * Runnable that calls checkEvents on its EventsChecker each time it runs. Any exception is printed
 * instead of being rethrown.
 */
package com.weltelin.RusCabDriver.utils;

class EventsCheckTask implements Runnable {

    final EventsChecker checker;

    EventsCheckTask(EventsChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        // Every exception is caught, because one escaping run() would cancel all later scheduled
        // runs.
        try {
            checker.checkEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
