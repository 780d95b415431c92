/* Stand-in for the IM module's event (not served): the user left a group. */
package com.by.im.event;

public class QuitGroupEvent {
}
