/*
 * Abstract NetworkTask subtype that declares no members of its own.
 */
package cn.ralledor.sxphone.coach.ticket.task;

import cn.ralledor.sxphone.storage.NetworkTask;

public abstract class EmptyTicketTask extends NetworkTask {
}
