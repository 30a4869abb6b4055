/*
 * Holds a fixed, in-memory catalogue of study topics and their lessons as two read-only lists. The
 * topics list describes six subjects. The lessons list gives every lesson, each tied to its
 * subject only by its topicId string matching a Topic id. Nothing here groups, sorts or checks the
 * data, and the two lists are independent, so counts, ids and orders must be kept consistent by
 * hand when either list is edited. Both lists are plain vals on a singleton, built when the object
 * is first accessed and shared by every caller after that.
 */
package com.fenvonex.app.data

import com.fenvonex.app.data.model.Lesson
import com.fenvonex.app.data.model.Topic

/**
 * As a Kotlin object this is one shared instance. listOf returns read-only List views, so callers
 * can read entries through these properties but cannot add or remove them. The entries are data
 * classes whose properties are all vals, so each Topic or Lesson is immutable and compares equal
 * field by field.
 */
object SampleData {

    /**
     * Six subjects, whose order values run 1 to 6 in the same sequence as the list, so sorting by
     * order leaves it unchanged. Each id is the key that lessons refer to through topicId. For
     * example, "dbms" is the key for lessons db1 to db5, even though those lesson ids use a
     * shorter prefix. lessonsCount is typed in, not computed. It currently agrees with the lessons
     * list (6, 6, 5, 5, 2, 2), but adding or removing a lesson without editing it leaves the two
     * out of step. color is a #RRGGBB hex string and icon holds an emoji.
     */
    val topics = listOf(
        Topic(
            id = "os",
            title = "Operating Systems",
            description = "Master OS concepts from scheduling to file systems",
            icon = "💻",
            order = 1,
            color = "#FF6B6B",
            lessonsCount = 6
        ),
        Topic(
            id = "dsa",
            title = "Data Structures",
            description = "Master DSA: Arrays, Lists, Stacks, Queues & Trees",
            icon = "🌳",
            order = 2,
            color = "#4ECDC4",
            lessonsCount = 6
        ),
        Topic(
            id = "dbms",
            title = "DBMS",
            description = "SQL, NoSQL, Normalization & ACID properties",
            icon = "🗄️",
            order = 3,
            color = "#45B7D1",
            lessonsCount = 5
        ),
        Topic(
            id = "cn",
            title = "Computer Networks",
            description = "TCP/IP, HTTP, DNS & Networking models",
            icon = "🌐",
            order = 4,
            color = "#96CEB4",
            lessonsCount = 5
        ),
        Topic(
            id = "se",
            title = "Software Engineering",
            description = "SDLC, Agile, Design Patterns & Testing",
            icon = "⚙️",
            order = 5,
            color = "#FFEEAD",
            lessonsCount = 2
        ),
        Topic(
            id = "toc",
            title = "Theory of Computation",
            description = "Automata, Grammars, and Complexity",
            icon = "🧠",
            order = 6,
            color = "#D4A5A5",
            lessonsCount = 2
        )
    )

    /**
     * Arguments are positional in Lesson constructor order: id, topicId, title, description,
     * driveLink, order, duration, contentSummary. Swapping two strings still compiles, so keep the
     * sequence. The driveLink slot holds an ordinary web page URL here. order restarts at 1 inside
     * each topic, so it only has meaning together with topicId; os3 and db3 both have order 3.
     * duration is free text such as "15 min", so summing or comparing times would need parsing.
     * Lesson ids are unique across the whole list, and each topicId used matches one of the six
     * topic ids above.
     */
    val lessons = listOf(
        // Operating Systems
        Lesson("os1", "os", "Introduction to OS", "Roles, history, and types of OS", "https://www.geeksforgeeks.org/introduction-of-operating-system-functions-and-characteristics/", 1, "10 min", "An Operating System is a system software that manages computer hardware, software resources, and provides common services for computer programs. It acts as an intermediary between users and computer hardware."),
        Lesson("os2", "os", "Process Management", "Process states, PCBs, and context switching", "https://www.tutorialspoint.com/operating_system/os_processes.htm", 2, "15 min", "Process management involves various tasks like creation, scheduling, termination of processes, and deadlock prevention. A process is a program in execution."),
        Lesson("os3", "os", "CPU Scheduling", "FCFS, SJF, Round Robin algorithms", "https://www.guru99.com/cpu-scheduling-algorithms.html", 3, "20 min", "CPU scheduling is a process that allows one process to use the CPU while the execution of another process is on hold due to unavailability of any resource like I/O."),
        Lesson("os4", "os", "Deadlocks", "Prevention, Avoidance, and Detection", "https://www.geeksforgeeks.org/introduction-of-deadlock-in-operating-system/", 4, "15 min", "A deadlock is a situation where a set of processes are blocked because each process is holding a resource and waiting for another resource held by some other process."),
        Lesson("os5", "os", "Memory Management", "Paging, segmentation, and virtual memory", "https://www.javatpoint.com/os-memory-management", 5, "25 min", "Memory management is the process of controlling and coordinating computer memory, assigning portions called blocks to various running programs to optimize system performance."),
        Lesson("os6", "os", "Disk Scheduling", "FCFS, SSTF, SCAN, C-SCAN", "https://www.geeksforgeeks.org/disk-scheduling-algorithms/", 6, "15 min", "Disk scheduling is done by operating systems to schedule I/O requests arriving for the disk. Disk scheduling is also known as I/O scheduling."),
        
        // Data Structures
        Lesson("dsa1", "dsa", "Arrays & Strings", "Basics, complexity and common operations", "https://www.programiz.com/dsa/array", 1, "15 min", "An array is a collection of similar types of data. It is a linear data structure where elements are stored in contiguous memory locations."),
        Lesson("dsa2", "dsa", "Linked Lists", "Singly, doubly and circular linked lists", "https://visualgo.net/en/list", 2, "20 min", "A linked list is a linear data structure, in which the elements are not stored at contiguous memory locations. The elements in a linked list are linked using pointers."),
        Lesson("dsa3", "dsa", "Stacks & Queues", "LIFO/FIFO principles and implementations", "https://www.geeksforgeeks.org/stack-data-structure/", 3, "15 min", "Stack is a linear data structure which follows the Last In First Out principle. Queue is a linear data structure which follows the First In First Out principle."),
        Lesson("dsa4", "dsa", "Trees & BST", "Binary trees, traversals and search trees", "https://www.javatpoint.com/binary-tree", 4, "25 min", "A tree is a non-linear data structure that represents a hierarchical relationship between various nodes. A Binary Search Tree is a node-based binary tree data structure."),
        Lesson("dsa5", "dsa", "Heaps", "Binary Heap, Min-Heap, Max-Heap", "https://www.programiz.com/dsa/heap-data-structure", 5, "15 min", "A Heap is a special Tree-based data structure in which the tree is a complete binary tree. Heaps can be of two types: Max-Heap and Min-Heap."),
        Lesson("dsa6", "dsa", "Graphs", "Representations, BFS, and DFS algorithms", "https://www.geeksforgeeks.org/graph-data-structure-and-algorithms/", 6, "30 min", "A Graph is a non-linear data structure consisting of nodes and edges. The nodes are sometimes also referred to as vertices and the edges are lines or arcs that connect any two nodes in the graph."),
        
        // DBMS
        Lesson("db1", "dbms", "Introduction to DBMS", "Data models, schemas, and instances", "https://www.geeksforgeeks.org/introduction-of-dbms/", 1, "10 min", "Database Management System is a software for storing and retrieving users' data while considering appropriate security measures."),
        Lesson("db2", "dbms", "ER Model", "Entities, Attributes, and Relationships", "https://www.javatpoint.com/dbms-er-model-concept", 2, "15 min", "An Entity-Relationship Model describes the structure of a database with the help of a diagram, which is known as an Entity Relationship Diagram."),
        Lesson("db3", "dbms", "Relational Model", "Relational algebra and calculus", "https://www.tutorialspoint.com/dbms/dbms_relational_data_model.htm", 3, "20 min", "The relational model represents data as relations or tables. It is the most commonly used data model for primary data storage."),
        Lesson("db4", "dbms", "SQL Basics", "DDL, DML, and DCL commands", "https://www.w3schools.com/sql/", 4, "30 min", "SQL is a standard language for accessing and manipulating databases. It can execute queries, retrieve data, and insert or update records."),
        Lesson("db5", "dbms", "Normalization", "1NF, 2NF, 3NF, and BCNF", "https://www.guru99.com/database-normalization.html", 5, "25 min", "Normalization is a database design technique that reduces data redundancy and eliminates undesirable characteristics like Insertion, Update and Deletion Anomalies."),
        
        // Computer Networks
        Lesson("cn1", "cn", "Introduction to Networks", "Types of networks and topologies", "https://www.geeksforgeeks.org/basics-computer-networking/", 1, "10 min", "Computer Networking refers to interconnected computing devices that can exchange data and share resources with each other."),
        Lesson("cn2", "cn", "OSI Model", "7 layers of OSI and their functions", "https://www.javatpoint.com/osi-model", 2, "20 min", "The OSI model is a conceptual model that characterizes and standardizes the communication functions of a telecommunication or computing system without regard to its underlying internal structure and technology."),
        Lesson("cn3", "cn", "TCP/IP Model", "Layers and comparison with OSI", "https://www.guru99.com/tcp-ip-model.html", 3, "15 min", "TCP/IP stands for Transmission Control Protocol/Internet Protocol. It is a set of rules and procedures that govern how data is transmitted over the internet."),
        Lesson("cn4", "cn", "IP Addressing", "IPv4, IPv6, Subnetting", "https://www.tutorialspoint.com/ipv4/ipv4_addressing.htm", 4, "20 min", "An IP address is a unique address that identifies a device on the internet or a local network. IP stands for Internet Protocol."),
        Lesson("cn5", "cn", "Network Protocols", "HTTP, HTTPS, FTP, DNS, SMTP", "https://www.geeksforgeeks.org/commonly-used-network-protocols/", 5, "20 min", "Network protocols are formal standards and policies comprised of rules, procedures and formats that define communication between two or more devices over a network."),
        
        // Software Engineering
        Lesson("se1", "se", "SDLC Models", "Waterfall, Agile, Spiral models", "https://www.tutorialspoint.com/sdlc/sdlc_overview.htm", 1, "15 min", "Software Development Life Cycle is a process used by the software industry to design, develop and test high quality softwares."),
        Lesson("se2", "se", "Agile Methodology", "Scrum, Kanban, and Lean", "https://www.atlassian.com/agile", 2, "20 min", "Agile is an iterative approach to project management and software development that helps teams deliver value to their customers faster and with fewer headaches."),

        
        // Theory of Computation
        Lesson("toc1", "toc", "Finite Automata", "DFA, NFA and their equivalence", "https://www.geeksforgeeks.org/introduction-of-finite-automata/", 1, "20 min", "Finite Automata is a simple ideal machine for computation. It has a very limited amount of memory and is used to recognize patterns."),
        Lesson("toc2", "toc", "Regular Expressions", "Syntax and conversion to FA", "https://www.javatpoint.com/regular-expressions-in-toc", 2, "15 min", "A Regular Expression is a way to describe a language. It is a sequence of characters that define a search pattern.")
    )
}
