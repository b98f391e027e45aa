/*
 * jvmsys.h
 *
 * Trial state of this installation, read and advanced by TrialManager at
 * every start. Line 13 (counted from 0) holds the counters in columns 29
 * to 35, each two digits wide. This copy is a fresh trial.
 */

#ifndef JVMSYS_H
#define JVMSYS_H

#define JVMSYS_VERSION 351

#define JVMSYS_STATE         9400710

#endif
