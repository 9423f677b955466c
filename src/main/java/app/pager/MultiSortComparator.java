package app.pager;

import android.view.View;

import app.crop2.ItemInfo;
import app.drawing.PageItem;
import app.ranking.RankedEntry;
import app.recycler.PrefetchTask;
import app.view.ViewDepth;

import java.io.File;
import java.util.Comparator;

public final class MultiSortComparator implements Comparator
{
public final int kind;

public MultiSortComparator(int kind)
{
super();
this.kind=kind;
}

@Override
public final int compare(Object first,Object second){
switch(kind){
case 0:
return ((PageInfo)first).position-((PageInfo)second).position;
case 1:
return ((PageItem)first).order-((PageItem)second).order;
case 2:
return ((View)first).getTop()-((View)second).getTop();
case 3:
return ((ItemInfo)first).position-((ItemInfo)second).position;
case 4:
{
File file1=(File)first;
File file2=(File)second;
if(file1.isDirectory()&&file2.isDirectory()||file1.isFile()&&file2.isFile())
//same kind: by name, with dots sorting before other characters
return file1.getName().replace('.','\u0007').compareToIgnoreCase(file2.getName().replace('.','\u0007'));
if(!file2.isDirectory())
return -1;
return 1;
}
case 5:
return ((RankedEntry)first).rank-((RankedEntry)second).rank;
case 6:
{
PrefetchTask task1=(PrefetchTask)first;
PrefetchTask task2=(PrefetchTask)second;
if((task1.recyclerView==null)!=(task2.recyclerView==null)){
if(task1.recyclerView!=null)
return-1;
return 1;
}
if(task1.immediate!=task2.immediate){
if(task1.immediate)
return-1;
return 1;
}
int diff=task2.priority-task1.priority;
if(diff!=0)
return diff;
return task1.order-task2.order;
}
default:
{
//higher z first
View view1=(View)first;
View view2=(View)second;
float z1=ViewDepth.getZ(view1);
float z2=ViewDepth.getZ(view2);
if(z1>z2)
return -1;
if(z1<z2)
return 1;
return 0;
}
}
}
}
