/*
 * Callback notified with an integer id when some status changes.
 */
package com.example.four;

public interface StatusListener {
  public void status_changed(int id);
}
