/*
 * Classifies numeric wait event ids into one of six wait class names (CPU, I/O, LOCK, MEMORY,
 * NETWORK, OTHER) and gives each a text description, with the tables stored per server version
 * string. updateMap must run for a version before its lookups return anything but defaults. It
 * builds a built-in table through initializeMap, then merges rows read from a data storage table,
 * and does both only once per version. lookupEventClass and lookupEventDescription read those
 * per-version maps with fixed fallbacks. lookupWaitClassStatistic turns a class name into a
 * StatisticEnum. All state lives in three static HashMaps that are read and written only inside
 * methods synchronized on the class, so loads and lookups never run at the same time.
 */
package com.lanronia.sqlfocus.core.datacollection.util;

import com.lanronia.common.datasource.logging.ETLogFactory;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.sqlfocus.core.SQLFocusCorePlugin;
import com.lanronia.sqlfocus.core.datastorage.IDataStorageConnection;
import com.lanronia.sqlfocus.core.statistic.StatisticEnum;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * Holds only static state and static methods. Every method locks the class object, so the
 * unsynchronized HashMaps below are never touched by two threads at once.
 */
public final class SybaseWaitClasses
{
   /**
    * Used only to record a failed wait event query in updateMap; the failure is logged and not
    * rethrown.
    */
   private final static Log LOG = ETLogFactory.getLog(SQLFocusCorePlugin.getDefault(),
                                                      SybaseWaitClasses.class);

   /**
    * Per-version class tables: the outer key is ServerVersion.toString(), and the inner map goes
    * from wait event id to class name. A version gets an entry only when updateMap first runs for
    * it, and the entry is never removed, so its presence is what marks a version as already
    * loaded.
    */
   private static Map<String, Map<Integer, String>> waitClasses = new HashMap<String, Map<Integer, String>>();
   /**
    * Per-version description tables, keyed and filled like waitClasses; both maps are always
    * written together under the same version key.
    */
   private static Map<String, Map<Integer, String>> waitDescriptions = new HashMap<String, Map<Integer, String>>();
   /**
    * Maps an upper-case class name to its statistic. It stays empty until the first initializeMap
    * call, so lookupWaitClassStatistic returns null for every name before any updateMap has run.
    */
   private static Map<String, StatisticEnum> waitClassStatisticNames = new HashMap<String, StatisticEnum>();

   /**
    * Private so that the class is reached only through its static methods.
    */
   private SybaseWaitClasses()
   {

   }

   /**
    * Builds the built-in id-to-class and id-to-description tables and registers them under the
    * given version's string, replacing any existing entry for that key. It is called only from
    * updateMap after that method finds no entry, which is why rows read from storage afterwards
    * can be merged straight into these maps.
    */
   private static synchronized void initializeMap(ServerVersion dsMilestoneVersion)
   {
      // Event id to one of the six class names keyed in waitClassStatisticNames. Ids 1 to 10, 42,
      // 43, 68, 103, 105, 264, 265 and anything above 325 are not present, so lookupEventClass
      // answers "CPU" for them unless a storage row supplies one.
      Map<Integer, String> classMap = new HashMap<Integer, String>();
      // Event id to description text, filled below with exactly the same ids as classMap, so each
      // built-in id has both a class and a description, or neither.
      Map<Integer, String> descMap = new HashMap<Integer, String>();

      // Id 0 is the one entry whose description equals its class name: lookupEventClass(v, 0) and
      // lookupEventDescription(v, 0) both return "CPU".
      classMap.put(0, "CPU");
      classMap.put(11, "OTHER");
      classMap.put(12, "OTHER");
      classMap.put(13, "OTHER");
      classMap.put(14, "OTHER");
      classMap.put(15, "OTHER");
      classMap.put(16, "OTHER");
      classMap.put(17, "OTHER");
      classMap.put(18, "OTHER");
      classMap.put(19, "OTHER");
      classMap.put(20, "OTHER");
      classMap.put(21, "OTHER");
      classMap.put(22, "OTHER");
      classMap.put(23, "OTHER");
      classMap.put(24, "OTHER");
      classMap.put(25, "OTHER");
      classMap.put(26, "OTHER");
      classMap.put(27, "OTHER");
      classMap.put(28, "OTHER");
      // The first I/O id. From here I/O, MEMORY and OTHER entries interleave, so an id's class
      // cannot be inferred from its neighbours and must be read from this table.
      classMap.put(29, "I/O");
      classMap.put(30, "MEMORY");
      classMap.put(31, "I/O");
      classMap.put(32, "I/O");
      classMap.put(33, "MEMORY");
      classMap.put(34, "MEMORY");
      classMap.put(35, "MEMORY");
      classMap.put(36, "MEMORY");
      classMap.put(37, "MEMORY");
      classMap.put(38, "MEMORY");
      classMap.put(39, "MEMORY");
      classMap.put(40, "I/O");
      classMap.put(41, "OTHER");
      // 44 follows 41 directly: 42 and 43 are absent from both tables.
      classMap.put(44, "OTHER");
      classMap.put(45, "OTHER");
      classMap.put(46, "MEMORY");
      classMap.put(47, "MEMORY");
      classMap.put(48, "MEMORY");
      classMap.put(49, "MEMORY");
      classMap.put(50, "I/O");
      classMap.put(51, "I/O");
      classMap.put(52, "I/O");
      classMap.put(53, "MEMORY");
      classMap.put(54, "I/O");
      classMap.put(55, "I/O");
      classMap.put(56, "OTHER");
      classMap.put(57, "OTHER");
      classMap.put(58, "OTHER");
      classMap.put(59, "OTHER");
      classMap.put(60, "OTHER");
      classMap.put(61, "OTHER");
      classMap.put(62, "OTHER");
      classMap.put(63, "OTHER");
      classMap.put(64, "OTHER");
      classMap.put(65, "OTHER");
      classMap.put(66, "OTHER");
      classMap.put(67, "OTHER");
      // No entry for 68, here or in descMap.
      classMap.put(69, "MEMORY");
      classMap.put(70, "OTHER");
      classMap.put(71, "I/O");
      classMap.put(72, "I/O");
      classMap.put(73, "I/O");
      classMap.put(74, "OTHER");
      classMap.put(75, "OTHER");
      classMap.put(76, "OTHER");
      classMap.put(77, "OTHER");
      classMap.put(78, "OTHER");
      classMap.put(79, "OTHER");
      classMap.put(80, "OTHER");
      classMap.put(81, "OTHER");
      classMap.put(82, "OTHER");
      classMap.put(83, "OTHER");
      classMap.put(84, "OTHER");
      classMap.put(85, "OTHER");
      classMap.put(86, "OTHER");
      classMap.put(87, "I/O");
      classMap.put(88, "OTHER");
      classMap.put(89, "OTHER");
      classMap.put(90, "OTHER");
      classMap.put(91, "I/O");
      classMap.put(92, "I/O");
      classMap.put(93, "I/O");
      classMap.put(94, "I/O");
      classMap.put(95, "OTHER");
      classMap.put(96, "OTHER");
      classMap.put(97, "OTHER");
      classMap.put(98, "OTHER");
      classMap.put(99, "NETWORK");
      classMap.put(100, "I/O");
      classMap.put(101, "OTHER");
      classMap.put(102, "OTHER");
      // 103 is skipped and 105 below as well, so without storage rows they resolve to "CPU" and
      // "Unknown".
      classMap.put(104, "OTHER");
      classMap.put(106, "OTHER");
      classMap.put(107, "OTHER");
      classMap.put(108, "OTHER");
      classMap.put(109, "OTHER");
      classMap.put(110, "OTHER");
      classMap.put(111, "OTHER");
      classMap.put(112, "OTHER");
      classMap.put(113, "OTHER");
      classMap.put(114, "OTHER");
      classMap.put(115, "OTHER");
      classMap.put(116, "OTHER");
      classMap.put(117, "OTHER");
      classMap.put(118, "OTHER");
      classMap.put(119, "OTHER");
      classMap.put(120, "OTHER");
      classMap.put(121, "I/O");
      classMap.put(122, "OTHER");
      classMap.put(123, "OTHER");
      classMap.put(124, "OTHER");
      classMap.put(125, "OTHER");
      classMap.put(126, "OTHER");
      classMap.put(127, "OTHER");
      classMap.put(128, "OTHER");
      classMap.put(129, "OTHER");
      classMap.put(130, "OTHER");
      classMap.put(131, "OTHER");
      classMap.put(132, "OTHER");
      classMap.put(133, "OTHER");
      classMap.put(134, "OTHER");
      classMap.put(135, "OTHER");
      classMap.put(136, "OTHER");
      classMap.put(137, "OTHER");
      classMap.put(138, "OTHER");
      classMap.put(139, "OTHER");
      classMap.put(140, "OTHER");
      classMap.put(141, "OTHER");
      classMap.put(142, "OTHER");
      classMap.put(143, "OTHER");
      classMap.put(144, "OTHER");
      classMap.put(145, "OTHER");
      classMap.put(146, "OTHER");
      classMap.put(147, "OTHER");
      classMap.put(148, "OTHER");
      classMap.put(149, "OTHER");
      // Only ids 150 and 298 are classed LOCK in the built-in table, and only 0, 214 and 215 are
      // CPU. Every other built-in id is I/O, MEMORY, NETWORK or OTHER.
      classMap.put(150, "LOCK");
      classMap.put(151, "OTHER");
      classMap.put(152, "OTHER");
      classMap.put(153, "OTHER");
      classMap.put(154, "OTHER");
      classMap.put(155, "MEMORY");
      classMap.put(156, "MEMORY");
      classMap.put(157, "MEMORY");
      classMap.put(158, "OTHER");
      classMap.put(159, "OTHER");
      classMap.put(160, "OTHER");
      classMap.put(161, "OTHER");
      classMap.put(162, "OTHER");
      classMap.put(163, "OTHER");
      classMap.put(164, "OTHER");
      classMap.put(165, "OTHER");
      classMap.put(166, "OTHER");
      classMap.put(167, "I/O");
      classMap.put(168, "I/O");
      classMap.put(169, "OTHER");
      classMap.put(170, "OTHER");
      classMap.put(171, "NETWORK");
      classMap.put(172, "NETWORK");
      classMap.put(173, "NETWORK");
      classMap.put(174, "NETWORK");
      classMap.put(175, "NETWORK");
      classMap.put(176, "NETWORK");
      classMap.put(177, "MEMORY");
      classMap.put(178, "NETWORK");
      classMap.put(179, "OTHER");
      classMap.put(180, "NETWORK");
      classMap.put(181, "NETWORK");
      classMap.put(182, "OTHER");
      classMap.put(183, "OTHER");
      classMap.put(184, "OTHER");
      classMap.put(185, "NETWORK");
      classMap.put(186, "OTHER");
      classMap.put(187, "OTHER");
      classMap.put(188, "OTHER");
      classMap.put(189, "OTHER");
      classMap.put(190, "OTHER");
      classMap.put(191, "OTHER");
      classMap.put(192, "OTHER");
      classMap.put(193, "OTHER");
      classMap.put(194, "MEMORY");
      classMap.put(195, "OTHER");
      classMap.put(196, "OTHER");
      classMap.put(197, "I/O");
      classMap.put(198, "OTHER");
      classMap.put(199, "I/O");
      classMap.put(200, "I/O");
      classMap.put(201, "I/O");
      classMap.put(202, "I/O");
      classMap.put(203, "I/O");
      classMap.put(204, "I/O");
      classMap.put(205, "OTHER");
      classMap.put(206, "OTHER");
      classMap.put(207, "OTHER");
      classMap.put(208, "OTHER");
      classMap.put(209, "OTHER");
      classMap.put(210, "MEMORY");
      classMap.put(211, "MEMORY");
      classMap.put(212, "OTHER");
      classMap.put(213, "OTHER");
      // 214 and 215 are CPU like id 0, so they count toward the same statistic as the
      // lookupEventClass fallback.
      classMap.put(214, "CPU");
      classMap.put(215, "CPU");
      classMap.put(216, "OTHER");
      classMap.put(217, "OTHER");
      classMap.put(218, "OTHER");
      classMap.put(219, "OTHER");
      classMap.put(220, "OTHER");
      classMap.put(221, "OTHER");
      classMap.put(222, "OTHER");
      classMap.put(223, "OTHER");
      classMap.put(224, "OTHER");
      classMap.put(225, "OTHER");
      classMap.put(226, "OTHER");
      classMap.put(227, "OTHER");
      classMap.put(228, "OTHER");
      classMap.put(229, "OTHER");
      classMap.put(230, "OTHER");
      classMap.put(231, "OTHER");
      classMap.put(232, "OTHER");
      classMap.put(233, "OTHER");
      classMap.put(234, "OTHER");
      classMap.put(235, "OTHER");
      classMap.put(236, "OTHER");
      classMap.put(237, "OTHER");
      classMap.put(238, "OTHER");
      classMap.put(239, "OTHER");
      classMap.put(240, "OTHER");
      classMap.put(241, "OTHER");
      classMap.put(242, "OTHER");
      classMap.put(243, "OTHER");
      classMap.put(244, "OTHER");
      classMap.put(245, "OTHER");
      classMap.put(246, "OTHER");
      classMap.put(247, "OTHER");
      classMap.put(248, "NETWORK");
      classMap.put(249, "NETWORK");
      classMap.put(250, "NETWORK");
      classMap.put(251, "NETWORK");
      classMap.put(252, "OTHER");
      classMap.put(253, "OTHER");
      classMap.put(254, "OTHER");
      classMap.put(255, "MEMORY");
      classMap.put(256, "MEMORY");
      classMap.put(257, "MEMORY");
      classMap.put(258, "OTHER");
      classMap.put(259, "OTHER");
      classMap.put(260, "OTHER");
      classMap.put(261, "OTHER");
      classMap.put(262, "OTHER");
      classMap.put(263, "OTHER");
      // Ids 264 and 265 are skipped, as in descMap.
      classMap.put(266, "OTHER");
      classMap.put(267, "OTHER");
      classMap.put(268, "OTHER");
      classMap.put(269, "OTHER");
      classMap.put(270, "OTHER");
      classMap.put(271, "OTHER");
      classMap.put(272, "OTHER");
      classMap.put(273, "OTHER");
      classMap.put(274, "OTHER");
      classMap.put(275, "OTHER");
      classMap.put(276, "OTHER");
      classMap.put(277, "OTHER");
      classMap.put(278, "OTHER");
      classMap.put(279, "OTHER");
      classMap.put(280, "MEMORY");
      classMap.put(281, "OTHER");
      classMap.put(282, "OTHER");
      classMap.put(283, "OTHER");
      classMap.put(284, "MEMORY");
      classMap.put(285, "NETWORK");
      classMap.put(286, "MEMORY");
      classMap.put(287, "NETWORK");
      classMap.put(288, "OTHER");
      classMap.put(289, "NETWORK");
      classMap.put(290, "NETWORK");
      classMap.put(291, "NETWORK");
      classMap.put(292, "NETWORK");
      classMap.put(293, "NETWORK");
      classMap.put(294, "OTHER");
      classMap.put(295, "MEMORY");
      classMap.put(296, "OTHER");
      classMap.put(297, "OTHER");
      classMap.put(298, "LOCK");
      classMap.put(299, "MEMORY");
      classMap.put(300, "NETWORK");
      classMap.put(301, "NETWORK");
      classMap.put(302, "NETWORK");
      classMap.put(303, "OTHER");
      classMap.put(304, "OTHER");
      classMap.put(305, "OTHER");
      classMap.put(306, "OTHER");
      classMap.put(307, "OTHER");
      classMap.put(308, "OTHER");
      classMap.put(309, "I/O");
      classMap.put(310, "OTHER");
      classMap.put(311, "OTHER");
      classMap.put(312, "OTHER");
      classMap.put(313, "OTHER");
      classMap.put(314, "MEMORY");
      classMap.put(315, "MEMORY");
      classMap.put(316, "MEMORY");
      classMap.put(317, "MEMORY");
      classMap.put(318, "OTHER");
      classMap.put(319, "OTHER");
      classMap.put(320, "OTHER");
      classMap.put(321, "OTHER");
      classMap.put(322, "OTHER");
      classMap.put(323, "MEMORY");
      classMap.put(324, "I/O");
      // 325 is the highest built-in id; higher ids get a class only from the storage rows that
      // updateMap merges in.
      classMap.put(325, "OTHER");

      // Descriptions are stored verbatim and returned as-is by lookupEventDescription. Several ids
      // share the same text: 29, 32 and 33 all read "wait for buffer read to complete", yet 29 and
      // 32 are I/O while 33 is MEMORY, so the description alone does not determine the class.
      descMap.put(0, "CPU");
      descMap.put(11, "recovery testing: pause to bring server down");
      descMap.put(12, "recovery testing: pause to bring server down");
      descMap.put(13, "recovery testing: pause to bring server down");
      descMap.put(14, "recovery testing: pause to bring server down");
      descMap.put(15, "recovery testing: pause to bring server down");
      descMap.put(16, "recovery testing: pause to bring server down");
      descMap.put(17, "recovery testing: pause to bring server down");
      descMap.put(18, "xact coord: xact state update retry delay");
      descMap.put(19, "xact coord: pause during idle loop");
      descMap.put(20, "xact coord: pause during shutdown");
      descMap.put(21, "xact coord: pause waiting for tasks to complete");
      descMap.put(22, "auditing: waiting on notification routine");
      descMap.put(23, "btree testing: pause for synchronisation");
      descMap.put(24, "btree testing: pause for synchronisation");
      descMap.put(25, "btree testing: pause for synchronisation");
      descMap.put(26, "btree testing: pause for synchronisation");
      descMap.put(27, "btree testing: pause for synchronisation");
      descMap.put(28, "btree testing: pause for synchronisation");
      descMap.put(29, "wait for buffer read to complete");
      descMap.put(30, "wait for mass to finish changing");
      descMap.put(31, "wait for buffer write to complete");
      descMap.put(32, "wait for buffer read to complete");
      descMap.put(33, "wait for buffer read to complete");
      descMap.put(34, "wait for buffer write to complete");
      descMap.put(35, "wait for buffer validation to complete");
      descMap.put(36, "wait for mass to stop changing");
      descMap.put(37, "wait for mass to finish changing");
      descMap.put(38, "wait for mass to be validated or finish changing");
      descMap.put(39, "wait for private buffers to be claimed");
      descMap.put(40, "wait for diagnostic write to complete");
      descMap.put(41, "wait to acquire latch");
      descMap.put(44, "wait while database is quiesced");
      descMap.put(45, "access methods testing: pause for synchronisation");
      descMap.put(46, "wait for write on buffer to complete");
      descMap.put(47, "wait for read on buffer to complete");
      descMap.put(48, "wait for write on buffer to complete");
      descMap.put(49, "wait for read on buffer to complete");
      descMap.put(50, "waiting for disk write to complete");
      descMap.put(51, "waiting for disk write to complete");
      descMap.put(52, "waiting for disk write to complete");
      descMap.put(53, "waiting for mass to finish changing");
      descMap.put(54, "waiting for disk write to complete");
      descMap.put(55, "waiting for disk write to complete");
      descMap.put(56, "waiting for system databases to be recovered");
      descMap.put(57, "checkpoint process idle loop");
      descMap.put(58, "waiting for system databases to be recovered");
      descMap.put(59, "hk: unused");
      descMap.put(60, "hk: sleep until woken up");
      descMap.put(61, "hk: pause for some time");
      descMap.put(62, "probe: waiting for remote server to come up");
      descMap.put(63, "probe: waiting for commit to be accepted");
      descMap.put(64, "create index testing: unending sleep");
      descMap.put(65, "waiting for listener sockets to be opened");
      descMap.put(66, "nw handler: waiting for sys db recovery");
      descMap.put(67, "nw handler: waiting for user task shutdown");
      descMap.put(69, "wait for mass to finish changing");
      descMap.put(70, "waiting for device semaphore");
      descMap.put(71, "wait for read to complete");
      descMap.put(72, "wait for write to complete");
      descMap.put(73, "wait for mirrored write to complete");
      descMap.put(74, "dbshutdown: wait until all tasks have synchronised");
      descMap.put(75, "dbshutdown: wait for keep count to be zero");
      descMap.put(76, "dbshutdown: timeout for failback retry");
      descMap.put(77, "dropdb: wait for system tasks to complete");
      descMap.put(78, "single user: wait for system tasks");
      descMap.put(79, "single user: wait for system tasks");
      descMap.put(80, "pause if DB already being droped or created");
      descMap.put(81, "pause for system tasks to complete when locking DB");
      descMap.put(82, "index shrink test: pause for synchronisation");
      descMap.put(83, "wait for DES state is changing");
      descMap.put(84, "wait for checkpoint to complete");
      descMap.put(85, "wait for flusher to queue full DFLPIECE");
      descMap.put(86, "pause while dumpdb dumps stuff out");
      descMap.put(87, "wait for page write to complete");
      descMap.put(88, "wait for file to be created");
      descMap.put(89, "wait for space in PLC to log CLR");
      descMap.put(90, "wait for space in PLC to log CLR");
      descMap.put(91, "waiting for i/o (read or write) to complete");
      descMap.put(92, "waiting for i/o (read or write) to complete");
      descMap.put(93, "waiting for i/o (read or write) to complete");
      descMap.put(94, "waiting for i/o (read or write) to complete");
      descMap.put(95, "distributed xact co-ordinator idle loop");
      descMap.put(96, "waiting for MS DTC service to start");
      descMap.put(97, "waiting for MS DTC service to start");
      descMap.put(98, "sleep until xact is aborted");
      descMap.put(99, "wait for data from client");
      descMap.put(100, "wait for all i/o to complete before closing file");
      descMap.put(101, "wait for a new engine to start up");
      descMap.put(102, "wait until engine ready to offline");
      descMap.put(104, "wait until an engine has been offlined");
      descMap.put(106, "pause to synchronise with offlining engine");
      descMap.put(107, "wait until all listeners terminate");
      descMap.put(108, "final wait before offlining engine");
      descMap.put(109, "sleep for completion of system command");
      descMap.put(110, "wait for xpserver to start");
      descMap.put(111, "wait for xpserver to terminate");
      descMap.put(112, "wait for migration semaphore");
      descMap.put(113, "pause before starting automatic mailer");
      descMap.put(114, "wait for debugger to attach");
      descMap.put(115, "wait during exerciser run");
      descMap.put(116, "wait during exerciser run");
      descMap.put(117, "wait during exerciser run");
      descMap.put(118, "wait for probe connection to be terminated");
      descMap.put(119, "wait for last thread to run sanity checks");
      descMap.put(120, "wait for migration semaphore");
      descMap.put(121, "wait for read to complete");
      descMap.put(122, "wait for space in PLC");
      descMap.put(123, "wait for space in PLC");
      descMap.put(124, "wait for someone else to finish reading in mass");
      descMap.put(125, "wait for someone else to finish reading in mass");
      descMap.put(126, "waiting for node failure");
      descMap.put(127, "waiting for node failover");
      descMap.put(128, "waiting for failback to complete");
      descMap.put(129, "index split testing: wait for manual intervention");
      descMap.put(130, "wait to simulate work being done");
      descMap.put(131, "wait to simulate work being done");
      descMap.put(132, "wait for exerciser threads to complete");
      descMap.put(133, "pause while target thread starts work");
      descMap.put(134, "java thread timed wait");
      descMap.put(135, "java thread indefinite wait");
      descMap.put(136, "java sleep()");
      descMap.put(137, "wait in heapwalk for GC to complete");
      descMap.put(138, "wait during alloc for GC to complete");
      descMap.put(139, "wait during free for GC to complete");
      descMap.put(140, "wait to grab spinlock");
      descMap.put(141, "wait for all processes to stop");
      descMap.put(142, "wait for logical connection to free up");
      descMap.put(143, "pause to synchronise with site manager");
      descMap.put(144, "latch manager unit test");
      descMap.put(145, "latch manager unit test");
      descMap.put(146, "latch manager unit test");
      descMap.put(147, "latch manager unit test");
      descMap.put(148, "latch manager unit test");
      descMap.put(149, "latch manager unit test");
      descMap.put(150, "waiting for semaphore");
      descMap.put(151, "waiting for deadlock check configuration to change");
      descMap.put(152, "wait for notification of flush");
      descMap.put(153, "wait for XEND_PREP record to be rewritten");
      descMap.put(154, "wait for MDA mutex to become free");
      descMap.put(155, "wait for memory to be returned to pool");
      descMap.put(156, "wait for memory to be returned to pool");
      descMap.put(157, "wait for object to be returned to pool");
      descMap.put(158, "wait for DBT to be freed up");
      descMap.put(159, "wait for DBT to be freed up");
      descMap.put(160, "wait for DBT to be freed up");
      descMap.put(161, "wait during testing");
      descMap.put(162, "wait for dbshutdown to complete");
      descMap.put(163, "stress test: monitor idle loop");
      descMap.put(164, "stress test: random delay to simulate work");
      descMap.put(165, "stress test: delay to test alarm handling");
      descMap.put(166, "stress test: random delay to simulate work");
      descMap.put(167, "stress test: wait for disk write to complete");
      descMap.put(168, "stress test: wait for disk read to complete");
      descMap.put(169, "wait for message");
      descMap.put(170, "wait for a mailbox event");
      descMap.put(171, "waiting for CTLIB event to complete");
      descMap.put(172, "waiting for data on NETLIB listener socket");
      descMap.put(173, "waiting to complete accept on socket connection");
      descMap.put(174, "waiting to complete close on socket connection");
      descMap.put(175, "waiting to complete connect to remote site");
      descMap.put(176, "waiting until listener socket is ready");
      descMap.put(177, "waiting for NWKINFO structure to be ready");
      descMap.put(178, "waiting while allocating new client socket");
      descMap.put(179, "waiting while no network read or write is required");
      descMap.put(180, "wait for connection request");
      descMap.put(181, "wait for connection to be completed");
      descMap.put(182, "pause before sending disconnect packet");
      descMap.put(183, "wait on control structure initialisation");
      descMap.put(184, "wait for more connection attempts");
      descMap.put(185, "wait for named pipe connection request");
      descMap.put(186, "wait on non-DECNET connection completion");
      descMap.put(187, "wait until DECNET connection has been completed");
      descMap.put(188, "wait until named pipe disconnect is complete");
      descMap.put(189, "wait until winsock disconnect is complete");
      descMap.put(190, "wait until outgoing connection has been set up");
      descMap.put(191, "waiting for child to release latch on OAM page");
      descMap.put(192, "waiting to next object ID");
      descMap.put(193, "wait while testing RID list locking in or.c");
      descMap.put(194, "waiting for free BYTIO structure");
      descMap.put(195, "waiting for map IO in parallel dbcc backout");
      descMap.put(196, "waiting for wspg IO in parallel dbcc backout");
      descMap.put(197, "waiting for read to complete in parallel dbcc");
      descMap.put(198, "waiting on OAM IO in parallel dbcc backout");
      descMap.put(199, "waiting for scan to complete in parallel dbcc");
      descMap.put(200, "waiting for page reads in parallel dbcc");
      descMap.put(201, "waiting for disk read in parallel dbcc");
      descMap.put(202, "waiting to re-read page in parallel dbcc");
      descMap.put(203, "waiting on MASS_READING bit in parallel dbcc");
      descMap.put(204, "waiting on MASS_READING on text pg in PLL dbcc");
      descMap.put(205, "waiting on TPT lock in parallel dbcc");
      descMap.put(206, "waiting in backout in map_tpt in PLL dbcc");
      descMap.put(207, "waiting sending fault msg to parent in PLL dbcc");
      descMap.put(208, "waiting for clients to close pipe");
      descMap.put(209, "waiting for a pipe buffer to read");
      descMap.put(210, "waiting for free buffer in pipe manager");
      descMap.put(211, "waiting for free proc buffer");
      descMap.put(212, "waiting for target task to terminate");
      descMap.put(213, "this task stopped for debugging");
      descMap.put(214, "waiting on run queue after yield");
      descMap.put(215, "waiting on run queue after sleep");
      descMap.put(216, "quiesce db hold waiting for agent to effect hold");
      descMap.put(217, "quiesce db hold killing agent after attention");
      descMap.put(218, "quiesce DB agent waiting for release signal");
      descMap.put(219, "quiesce DB agent draining prepared transactions");
      descMap.put(220, "quiesce DB agent paused in trace flag test hook");
      descMap.put(221, "replication agent sleeping in retry sleep");
      descMap.put(222, "replication agent sleeping during flush");
      descMap.put(223, "replication agent sleeping during rewrite");
      descMap.put(224, "sleeping in recovery due to traceflag 3427");
      descMap.put(225, "sleeping in recovery due to traceflag 3442");
      descMap.put(226, "sleeping in recovery due to traceflag 3428");
      descMap.put(227, "waiting for site handler to be created");
      descMap.put(228, "waiting for connections to release site handler");
      descMap.put(229, "waiting for site handler to quit");
      descMap.put(230, "waiting for site handler to complete setup");
      descMap.put(231, "waiting in freesite for site handler to quit");
      descMap.put(232, "waiting for slice manager command to complete");
      descMap.put(233, "waiting for active processes during shutdown");
      descMap.put(234, "site handler waiting to be created");
      descMap.put(235, "waiting in sort manager due to traeflag 1512");
      descMap.put(236, "waiting in sort manager due to traeflag 1513");
      descMap.put(237, "waiting in sort manager due to traeflag 1514");
      descMap.put(238, "waiting in sort manager due to traeflag 1516");
      descMap.put(239, "waiting in sort manager due to traeflag 1517");
      descMap.put(240, "waiting in sort manager due to traeflag 1510");
      descMap.put(241, "waiting in sort manager due to traeflag 1511");
      descMap.put(242, "waiting in sort manager due to traeflag 1521");
      descMap.put(243, "waiting in sort manager due to traeflag 1522");
      descMap.put(244, "waiting in sort manager due to traeflag 1523");
      descMap.put(245, "waiting in sort manager due to traeflag 1524");
      descMap.put(246, "waiting in sort manager due to traeflag 1525");
      descMap.put(247, "sleeping on the network listenfail event");
      descMap.put(248, "waiting after sending socket migration request");
      descMap.put(249, "waiting to receive socket migration completion");
      descMap.put(250, "waiting for incoming network data");
      descMap.put(251, "waiting for network send to complete");
      descMap.put(252, "waiting for KSM migrate semaphore");
      descMap.put(253, "waiting for socket to finish migrating");
      descMap.put(254, "wait for CAPS spinlock to become free");
      descMap.put(255, "waiting for IDES state to change");
      descMap.put(256, "waiting for IDES to finish being destroyed");
      descMap.put(257, "waiting for IDES keep count to be zero");
      descMap.put(258, "waiting for thread manager semaphore");
      descMap.put(259, "waiting until last chance threshold is cleared");
      descMap.put(260, "waiting for date or time in waitfor command");
      descMap.put(261, "waiting for error event in waitfor command");
      descMap.put(262, "waiting for process to exit in waitfor command");
      descMap.put(263, "waiting for mirror to exit in waitfor command");
      descMap.put(266, "waiting for message in worker thread mailbox");
      descMap.put(267, "sleeping because max native threads exceeded");
      descMap.put(268, "waiting for native thread to finish");
      descMap.put(269, "waiting for all XLS perf test tasks to finish");
      descMap.put(270, "waiting for all XLS perf test tasks to login");
      descMap.put(271, "waiting for log space during PLC flush");
      descMap.put(272, "waiting for lock on PLC");
      descMap.put(273, "waiting for cild to start in XLS unit test");
      descMap.put(274, "waiting for children to finish XLS unit test");
      descMap.put(275, "XLS unit test waiting for barrier");
      descMap.put(276, "killed process waiting on HA Failback");
      descMap.put(277, "waiting for HA failback to complete");
      descMap.put(278, "wait for killed tasks to die");
      descMap.put(279, "sleep on des cloned state");
      descMap.put(280, "wait for access to a memory manager semaphore");
      descMap.put(281, "waiting for killed tasks going away");
      descMap.put(282, "wait for checkpoint to complete in des_clone()");
      descMap.put(283, "Waiting for Log writer to complete");
      descMap.put(284, "waiting for NWKINFO structure to be ready");
      descMap.put(285, "wait for HBC connection request");
      descMap.put(286, "wait for client to release default buffer");
      descMap.put(287, "wait for input from an HBC socket");
      descMap.put(288, "wait for HBC client to close the connection");
      descMap.put(289, "wait for (non-tds) connect to complete");
      descMap.put(290, "wait for (non-tds) data from client");
      descMap.put(291, "wait for (non-tds) write to complete");
      descMap.put(292, "waiting for network read callback to complete");
      descMap.put(293, "waiting for network send callback to complete");
      descMap.put(294, "wait for duplicate des to be dropped/destroyed");
      descMap.put(295, "wait for a buffer from the HBC pool");
      descMap.put(296, "wait for clients to close before HBC shutdown");
      descMap.put(297, "wait for ASE tasks to close before HBC shutdown");
      descMap.put(298, "waiting for lock from lock object pool");
      descMap.put(299, "wait for heap memory for backout tasks");
      descMap.put(300, "waiting to issue a SSL read");
      descMap.put(301, "waiting for a SSL read to complete");
      descMap.put(302, "waiting to issue a SSL write");
      descMap.put(303, "Task is waiting on a breakpoint");
      descMap.put(304, "not implemented");
      descMap.put(305, "waiting for QUIESCE DB agent to effect release");
      descMap.put(306, "Task waiting for seq. no. range to be made safe");
      descMap.put(307, "Waiting for tasks to queue ALS request.");
      descMap.put(308, "Waiting for PLC Flusher to queue dirty pages.");
      descMap.put(309, "Waiting for last started disk write to complete");
      descMap.put(310, "Unmount database draining prepared transactions");
      descMap.put(311, "dbshutdown waiting before reaching first barrier");
      descMap.put(312, "dbshutdown waiting to start termination");
      descMap.put(313, "Dump DB in diagnostic sleep loop, under trace flag");
      descMap.put(314, "Waiting for write to complete on ecache");
      descMap.put(315, "Waiting for ecache buffer copy to complete");
      descMap.put(316, "Waiting for ecache buffer read to complete");
      descMap.put(317, "Waiting for a virtual address to be free");
      descMap.put(318, "Waiting in RTMS thread spawn for native threads");
      descMap.put(319, "waiting for RTMS thread to finish");
      descMap.put(320, "waiting for RTMS thread to finish fading out");
      descMap.put(321, "waiting for RTMS thread to terminate");
      descMap.put(322, "waiting for site buffer to be freed");
      descMap.put(323, "waiting for proc buffer destruction completion");
      descMap.put(324, "waiting for read to complete in reading archive");
      descMap.put(325, "waiting for space in archive database");

      // Both tables go in under the string of the version passed in. updateMap passes its current
      // version here, so ids later loaded for the milestone version end up under the current
      // version's key.
      waitClasses.put(dsMilestoneVersion.toString(), classMap);
      waitDescriptions.put(dsMilestoneVersion.toString(), descMap);
      // A fresh map replaces the shared one on every initialization. It always receives the same
      // six entries, so its content does not depend on the version being loaded. The keys are
      // upper case because lookupWaitClassStatistic upper-cases its argument before the get.
      waitClassStatisticNames = new HashMap<String, StatisticEnum>();
      // Six keys in all, matching the six class strings used in classMap. The fallback "CPU" from
      // lookupEventClass is among them.
      waitClassStatisticNames.put("CPU", StatisticEnum.CPU);
      waitClassStatisticNames.put("I/O", StatisticEnum.IO);
      // LOCK maps to StatisticEnum.LOCK1, and I/O maps to IO. Every other pair keeps the same name
      // on both sides.
      waitClassStatisticNames.put("LOCK", StatisticEnum.LOCK1);
      waitClassStatisticNames.put("MEMORY", StatisticEnum.MEMORY);
      waitClassStatisticNames.put("NETWORK", StatisticEnum.NETWORK);
      waitClassStatisticNames.put("OTHER", StatisticEnum.OTHER);
   }

   /**
    * Convenience form for when the milestone and current versions are the same: it loads the
    * storage rows for that version into that version's own maps.
    */
   public static synchronized void updateMap(ServerVersion dsMilestoneVersion,
                                             IDataStorageConnection connection)
   {
      // Passing the same object twice makes the query filter and the storage key coincide.
      updateMap(dsMilestoneVersion, dsMilestoneVersion, connection);
   }

   /**
    * Loads the wait tables for dsCurrentVersion at most once. The first call builds the built-in
    * maps, then reads every storage row whose DS_MILESTONE_VERSION equals dsMilestoneVersion's
    * string. Each row goes into the current version's maps and overwrites any built-in entry with
    * the same id. A later call for the same current version returns at once, even if it names
    * another milestone version. The connection is only borrowed: the statement and result set
    * opened here are closed here, and the connection is left open.
    */
   public static synchronized void updateMap(ServerVersion dsMilestoneVersion, ServerVersion dsCurrentVersion,
                                             IDataStorageConnection connection)
   {
      // only load once per current DS version
      if (waitClasses.get(dsCurrentVersion.toString()) == null)
      {
         // The maps are registered before the query runs. If the query fails, the version keeps
         // only its built-in entries, and later calls see the key and do not load it again.
         initializeMap(dsCurrentVersion);
      }
      else
      {
         // A version already in waitClasses counts as fully loaded, and nothing is queried again.
         return;
      }

      // rows for the milestone version are merged into the maps of the current version
      String waitClassesQuery =
          "SELECT WAIT_EVENT_ID, WAIT_EVENT, WAIT_EVENT_CLASS"
          + " from EMBT_DBO_SYBASE_WAIT_EVENT WHERE DS_MILESTONE_VERSION = '"
          + dsMilestoneVersion.toString() + "'";

      // Try-with-resources closes the ResultSet and then the Statement, even when a row read
      // throws. An SQLException from createStatement, executeQuery or the loop lands in the catch
      // below.
      try (Statement st = connection.createStatement(); ResultSet rs = st.executeQuery(waitClassesQuery))
      {

         // Rows are applied in result order, so if two rows carry the same id, the later one wins
         // in both maps. An empty result leaves the built-in tables unchanged.
         while (rs.next())
         {
            // Columns are read by label using the enum constants' names, so WAIT_EVENT_ID,
            // WAIT_EVENT and WAIT_EVENT_CLASS must match the SELECT list above. Renaming those
            // constants makes these reads throw SQLException. A NULL id reads as 0 through getInt
            // and would overwrite the built-in entry for id 0.
            int waitstatId = rs.getInt(StatisticEnum.WAIT_EVENT_ID.name());
            // The inner map is fetched by key for each row. It is the one initializeMap just
            // registered, so it is not null here. A NULL class column stores null, which
            // lookupEventClass treats as a miss and reports as "CPU".
            waitClasses.get(dsCurrentVersion.toString()).put(waitstatId,
                                                             rs.getString(StatisticEnum.WAIT_EVENT_CLASS.name()));
            // The description is handled the same way: NULL in WAIT_EVENT is stored as null and
            // later reported as "Unknown". A class string outside the six known names is stored
            // as-is, and lookupWaitClassStatistic then returns null for it.
            waitDescriptions.get(dsCurrentVersion.toString()).put(waitstatId,
                                                                  rs.getString(StatisticEnum.WAIT_EVENT.name()));
         }
      }
      catch (SQLException e)
      {
         // The error is logged with its stack trace and swallowed. Rows applied before the failure
         // stay in the maps, so a version can end up partly merged.
         LOG.error(e.getMessage(), e);
      }
   }

   /**
    * Returns the class name for an event id under a version key. A version with no loaded maps, an
    * id absent from the table, an id stored with a null class, or a null eventId all yield "CPU".
    * For example, id 99 gives "NETWORK" from the built-in table, while id 42 gives "CPU". Callers
    * must pass the version used as the current version in updateMap, because the maps live under
    * that key.
    */
   public static synchronized String lookupEventClass(ServerVersion dsMilestoneVersion, Integer eventId)
   {
      // The outer map is fetched twice rather than held in a local. Both reads happen under the
      // same class lock, so no other thread can add or replace the entry in between.
      String waitClass =
          waitClasses.get(dsMilestoneVersion.toString()) != null
              ? waitClasses.get(dsMilestoneVersion.toString()).get(eventId)
              : null;

      // The "CPU" fallback is a key of waitClassStatisticNames. Once any map has been initialized,
      // passing it to lookupWaitClassStatistic yields StatisticEnum.CPU.
      return waitClass != null ? waitClass : "CPU";
   }

   /**
    * The same lookup as lookupEventClass, over the description tables. Any miss, including an
    * unloaded version or a null stored text, returns "Unknown". For example, id 324 gives "waiting
    * for read to complete in reading archive", while id 264 gives "Unknown" unless a storage row
    * added it.
    */
   public static synchronized String lookupEventDescription(ServerVersion dsMilestoneVersion, Integer eventId)
   {
      String waitDesc =
          waitDescriptions.get(dsMilestoneVersion.toString()) != null
              ? waitDescriptions.get(dsMilestoneVersion.toString()).get(eventId)
              : null;

      return waitDesc != null ? waitDesc : "Unknown";
   }

   /**
    * Converts a class name, as returned by lookupEventClass, into its statistic. Matching ignores
    * case by upper-casing first, so "memory" and "Memory" both give MEMORY, and "I/O" is unchanged
    * and gives IO. A name outside the six keys returns null, and a null name throws
    * NullPointerException from toUpperCase, so callers must pass a non-null name.
    */
   public static synchronized StatisticEnum lookupWaitClassStatistic(String waitClassName)
   {
      // null for an unknown wait class name
      return waitClassStatisticNames.get(waitClassName.toUpperCase());
   }

}
