package com.lb.library.image.policy;

/**
 * @title queue order
 **/
public enum QueueOrder {
    /**
     * FIFO takes the oldest queued entry first, LIFO the newest.
     */
    FIFO,
    LIFO
}
