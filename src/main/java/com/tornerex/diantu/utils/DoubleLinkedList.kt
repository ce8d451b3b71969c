/*
 * Keeps LayerNode objects in a doubly linked list between two sentinel nodes, head and tail, so
 * adding and unlinking never deal with null ends. Indexes passed to getNode and delete are
 * 1-based, and both walk from whichever end is nearer to the index.
 */
package com.tornerex.diantu.utils

class DoubleLinkedList {
    inner class LayerNode(var position: Int?, var pre: LayerNode?, var next: LayerNode?) {
        var layer: HashMap<String, Int>? = null
        // layer 参数不会被保存
        constructor(position: Int?, layer: HashMap<String, Int>?) : this(position, null, null)
    }

    /**
     * Counts only the nodes between the sentinels; add raises it, delete lowers it, and both
     * lookups compare against half of it.
     */
    var size = 0
    var head = LayerNode(0, null)  //头节点
    var tail = LayerNode(-1, null) //尾节点
    //添加节点
    fun add(fruit: LayerNode) {
        if (tail.pre == null) {   //当没有任何节点时，此时尾无前驱节点
            head.next = fruit     //将头的后继节点连接上
            fruit.pre = head      //将新增节点的前驱节点连接上
            tail.pre = fruit      //将尾节点的前驱节点连接上
            fruit.next = tail     //将新增节点的后驱节点连接上
        } else {
            fruit.pre = this.tail.pre //完成向后添加
            this.tail.pre!!.next = fruit
            fruit.next = this.tail
            this.tail.pre = fruit
            this.tail.next = null
        }
        size++
    }

    //根据index删除节点
    fun delete(no: Int) {
        val node = this.getNode(no)
        if (no <= (size shr 1)) {
            //从头节点第一个开始遍历，找到给定索引的节点
            var tempNode = head
            // Nodes are matched by position value, not identity, so every visited node whose
            // position equals the target's is unlinked.
            for (i in 0..no) {
                tempNode = tempNode.next!!
                //双向链表删除节点
                if (tempNode.position == node!!.position) {
                    tempNode.pre!!.next = tempNode.next
                    tempNode.next!!.pre = tempNode.pre
                }
            }
        } else {
            var nowTail = tail
            for (i in (size + 1) downTo no + 1) {
                nowTail = nowTail.pre!!
                //双向链表删除节点
                if (nowTail.position == node!!.position) {
                    nowTail.pre!!.next = nowTail.next
                    nowTail.next!!.pre = nowTail.pre
                }
            }
        }
        size--
    }

    //根据索引值获取节点
    fun getNode(no: Int): LayerNode? {
        //前半部分遍历
        if (no <= (size shr 1)) {
            // From the front, head.next is index 1 and each step adds one, e.g. no = 2 takes one
            // step.
            var tempNode = head.next
            for (i in 1 until no) {
                tempNode = tempNode!!.next
            }
            return tempNode
        }

        //后半部分遍历
        var tempNode = tail.pre
        // Walks back size - no steps from the last node, e.g. size 5 and no 4 take one step back.
        for (i in this.size downTo no + 1) {
            tempNode = tempNode!!.pre
        }
        return tempNode
    }

    //将双向链表转换为字符串
    override fun toString(): String {
        val sb = StringBuilder("[")
        var tempNode: LayerNode? = head.next ?: return "[]"
        // Stops at the tail sentinel, whose next is null, so only the nodes between the sentinels
        // are printed.
        while (tempNode!!.next != null) {
            sb.append("${tempNode.position},")
            tempNode = tempNode.next
        }
        // Overwrites the trailing comma with the closing bracket.
        sb.setCharAt(sb.length - 1, ']')
        return sb.toString()
    }
}
