package org.solvelor.module.mail;

/**
 * RecvManager
 *
 */
public abstract class RecvManager
{
}
