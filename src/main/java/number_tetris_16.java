/*
 * A Processing sketch for a falling-block puzzle on a 5-wide, 13-high grid where each block cell
 * carries a digit from 1 to 3. Every `speed` frames, draw either spawns a piece through
 * Block_check.create_block or drops the current one, then redraws, clears lines and updates the
 * speed; keyPressed moves or turns the piece and spends bonuses. The inner classes own no grid
 * state: they all read and write the outer field and number arrays and the shared x, y, i, j
 * counters. A full row of five landed cells, or a run of five landed cells in one column, whose
 * digits sum to 10 is cleared for 10 points. Every 70 points raises the level and grants bonuses.
 */
import processing.core.PApplet;
import processing.core.PFont;

public class number_tetris_16 extends PApplet {
/**
 * Shape index 0..6 into the block table; the current piece is always taken from block_type_next,
 * so this first roll is replaced before any piece is placed.
 */
int block_type=(int)random(7);
int block_type_next=(int)random(7);	// ブロックの種類（最大７）
int block_mode=0;					// ブロックの向き
/**
 * Top-left corner of the piece's 3x3 box in grid coordinates; only turn_block and check_block_turn
 * read it, so the move methods keep it in step with the cells they shift.
 */
int block_gc_y,block_gc_x;			// ブロック左上のフィールド上座標
int ms,delay_t;						// ミリ秒、ディレイ時間
int point=0,point_line=0;			// マス目のポイント、行のポイント　※フィールド(x,y↓)
/**
 * The x, y, i and j counters are shared by every method below, so a call made from inside another
 * method's loop over them would overwrite that loop's position.
 */
int y,x,i,j,time,start=0;			// フィールドX座標、Y座標、時間、スタート用
int bonus_count=0;				//ライン消去ボーナスの残り回数
int score=0;					//スコア 
int bonus_k=0;
/**
 * Only bonus_clear_number1 uses this, as the pass counter of its gravity loop.
 */
int line;			//数字消去ボーナスで落下処理を繰り返す回数
int level=1;				//level初期化
/**
 * Frames between automatic drops; lower is faster, and level_decition replaces it on the first
 * tick.
 */
int speed=280;

Block block_c=new Block();
Field field_c=new Field();
Bonus bonus=new Bonus();
Level level_c=new Level();
Status status=new Status();
Restart restart=new Restart();
Back back=new Back();

public static final int H=13,W=5;	//高さ、横

/**
 * Cell codes: 0 wall, 1 empty, 2 falling piece, 3 landed. The outer ring of walls lets neighbour
 * checks read one step outside the play area without going out of bounds.
 */
int field[][]=new int[H+2][W+2];
/**
 * Digit shown on each piece cell, parallel to field; 0 where there is no piece.
 */
int number[][]=new int[H+2][W+2];

PFont font;
boolean gameover=false;
/**
 * Seven 3x3 shapes indexed [type][row][col]. turn_block writes rotated shapes back here, so an
 * orientation persists into later spawns and the NEXT preview.
 */
int [][][] block= {
		// 0 
		{ {0,0,0},
		  {1,1,0},
		  {0,1,0}},
		// 1	    
		{ {0,0,0},
		  {0,1,0},
		  {0,1,0}},
		// 2	    
		{ {0,0,0},
		  {0,1,1},
		  {0,0,0}},
		// 3	    
		{ {0,0,0},
		  {0,1,0},
		  {0,0,0}},
		// 4	    
		{ {0,1,0},
		  {0,1,1},
		  {0,0,0}},
		// 5	     
		{ {0,0,0},
		  {0,1,0},
		  {0,0,0}},
		// 6	    
		{ {0,1,0},
		  {0,1,0},
		  {0,1,0}}
	};

public void setup(){
	frameRate(360);
	size(600,700);
	background(0xFFcccccc);			// 背景色
	noStroke();						// 線なし
	// Builds the walled grid: ring cells 0, interior 1. The number array stays at Java's default
	// 0.
	for(y=0;y<H+2;y++){				// フィールドの作成
		for(x=0;x<W+2;x++){
			if(x==0||x==W+1||y==0||y==H+1)field[y][x]=0;
			else field[y][x]=1;
		}
	}

	font = loadFont("ArialMT-32.vlw"); 
	
  	  textFont(font, 32);
  	  
}

public void draw(){
  	  noStroke();
  	  if(start!=0){
  	  // Row 4 is the first row below the 3-row spawn box, so a landed cell there ends the game.
  	  for(x=1;x<W+1;x++)if(field[4][x]==3)gameover=true;
  	  time++;
  	  if(time%speed==0&&!gameover){ // ディレイミリ秒毎にブロック移動

			// A tick that spawns a piece does not also move it, so a new piece waits one full
			// interval at the top.
			if(!block_c.block_check.create_block())		// 落下
			block_c.move_block();
			field_c.draw_field();
			field_c.clear_lines();
			level_c.level_decition();
  	  }
	 
	else if(gameover){
		display_gameover();
		noLoop();
	}
	}
	else display_gamestart();
}


  
  public void keyPressed() {
		// 方向キーによるブロック移動
	if(key==CODED&&!gameover){switch(keyCode){			
			case  UP: block_c.turn_block(); field_c.draw_field(); break;		
			case DOWN: block_c.move_block_down();field_c.draw_field();break;
			case RIGHT: block_c.move_block_right();field_c.draw_field(); break;
			case LEFT:block_c.move_block_left();field_c.draw_field(); break;
			
		}
	}
	else if(!gameover){
		// Enter only sets start, which switches draw from the title screen to play.
		if(key=='\n'){
			start=1;
		}
		
		if(key==' '){
		// Space spends one line-clear bonus to remove the bottom row.
		if(bonus_count>0) {bonus.bonus_clear();field_c.draw_field();bonus_count--;
	}
		}

	
  	  
  	  else if(key=='1'){
  		  // Keys 1 to 3 spend one number bonus to remove every cell showing that digit.
  		  if(bonus_k>0){bonus.bonus_clear_number1(1);field_c.draw_field(); 
  		  bonus_k--;}
  	  }
  	  else if(key=='2'){
		  if(bonus_k>0){bonus.bonus_clear_number1(2);field_c.draw_field(); 
		  bonus_k--;}
	  }
  	  else if(key=='3'){
		  if(bonus_k>0){bonus.bonus_clear_number1(3);field_c.draw_field(); 
		  bonus_k--;}
	  }
	}
	
	else {if(gameover&&key=='r'){
	// R is honoured only after game over; reset restarts the stopped draw loop.
	restart.reset();
	}
	}
	}
  	


public void display_gameover(){
	rect(70,150+160,450,120); 
	textAlign(CENTER);
	textSize(40);
	fill(255);
	background(0);
	text("Gameover!!",300,300);
	text("SCORE",250,350);
	// nf pads the score to four digits, so 70 is shown as 0070.
	text(nf(score,4),400,350);
	text("Restart -> press R key!",290,400);
	fill(0);
	
}

public void display_gamestart(){
	back.start();

	textAlign(CENTER);
	textSize(40);
	fill(0xffffa500);
	
	text("Please Press Enter!",300,400);
	text("Game Start!!",300,470);
}
//////////////////////////////////////////////////////
//////////////////////block///////////////////////////

class Back{
	
	/**
	 * Draws the title art from 20x20 squares: each x-loop lays out one glyph column range. Colour
	 * shifts per row, with green +20 and blue +10 across rows 1 to 7.
	 */
	public void start(){
	size(600,700);
	background(0);
	smooth();
	fill(0,0,200);
	stroke(255);
	strokeWeight(2);
	int rect_w=20,rect_h=20;
	int green=10,blue=170;				// 色
	
			
	for(int y=1;y<8;y++){
		fill(0,green,blue);
		for(int x=1;x<4;x++){
			if((x==1&&(y==1||y==7))||x==2||(x==3&&y==7))rect(rect_w*x,rect_h*y+100,20,20);	
		}
		for(int x=5;x<9;x++){
			if((x>=0&&y>-1)&&(x==6||x==7)&&!(y==1||y==7))continue;else rect(rect_w*x,rect_h*y+100,20,20);
		}
		for(int x=10;x<15;x++){
			if(y==1||x==12)rect(rect_w*x,rect_h*y+100,20,20);
		}
		for(int x=16;x<20;x++){
			if((x==16)||(x==17&&(y==1||y==4))||(x==18&&(y==1||y==4||y==5))||(x==19&&y!=5))rect(rect_w*x,rect_h*y+100,20,20);	
		}
		for(int x=21;x<24;x++){
			if((x==22)||(y==1)||(y==7))rect(rect_w*x,rect_h*y+100,20,20);
		}
		for(int x=25;x<29;x++){
			
			if((!(x>25&&x<29&&(y==2||y==3)))&&!(x>24&&x<28&&(y==5||y==6)))rect(rect_w*x,rect_h*y+100,20,20);
		}
		
		green=green+20;blue=blue+10;
	}
	}
	
}

class Block{
 
	
	Block_check block_check=new Block_check();
	
	
	/**
	 * Gravity tick: shifts every falling cell down one row, or locks the piece when any cell is
	 * blocked. The scan runs bottom-up, so a cell moved into row y+1 has already been passed and
	 * is not moved twice.
	 */
	public void move_block(){
		if(block_check.check_block_down()){
			block_gc_y++;
			for(y=H;y>0;y--){
				for(x=W;x>0;x--){				// ブロックの移動
					if(field[y][x]==2){
					field[y+1][x]=2;
					number[y+1][x]=number[y][x];
					field[y][x]=1; number[y][x]=0;
					}
				}
			}
			
		}
		else{
			field_c.draw_field();
			lock_block();			// 着地
		}
	}
	/**
	 * Player soft drop; unlike move_block it does nothing when blocked, so landing happens only on
	 * the timed tick.
	 */
	public void move_block_down(){
		boolean judge=false;
		if(block_check.check_block_down()){
			for(y=0;y<H+2;y++){
				for(x=0;x<W+2;x++){
					if(field[y][x]==2){ 
						judge=true;
						break;
					}
				}
				if(judge)break;
			}
		block_gc_y++;
		for(y=H;y>0;y--){
			for(x=W;x>0;x--){				// ブロックの移動
				if(field[y][x]==2){
				field[y+1][x]=2;
				number[y+1][x]=number[y][x];
				field[y][x]=1; number[y][x]=0;
				}
			}
		}
		}
		else{
			return ;
		}
	}
	/**
	 * Scans x from right to left so a cell pushed to x+1 is not visited again in the same pass.
	 */
	public void move_block_right(){
		if(block_check.check_block_right()){
			block_gc_x++;
			for(y=H;y>0;y--){
				for(x=W;x>0;x--){				// ブロックの移動
					if(field[y][x]==2){
					field[y][x+1]=2;
					number[y][x+1]=number[y][x];
					field[y][x]=1; number[y][x]=0;
					}
				}
			}
		}
		else return ;
	}
	/**
	 * Scans x from left to right, the mirror of move_block_right, for the same reason.
	 */
	public void move_block_left(){
		if(block_check.check_block_left()){
			block_gc_x--;
			for(y=H;y>0;y--){
				for(x=1;x<W+1;x++){				// ブロックの移動
					if(field[y][x]==2){
					field[y][x]=1;
					number[y][x-1]=number[y][x];
					field[y][x-1]=2; number[y][x]=0;
					}
				}
			}
		}
		else return ;
	}
	
	
	
	
	
	
	
	/**
	 * Turns falling cells into landed cells, then lets each landed cell fall on its own. Each pass
	 * moves a stacked column down one row as a unit, because the bottom-up scan frees each lower
	 * cell before the one above is checked. The 65 passes exceed the 13-row height.
	 */
	public void lock_block(){ 	// ブロックが着地した時の処理
		for(y=0;y<H+2;y++)for(x=0;x<W+2;x++){ // フィールドから探す
			if(field[y][x]==2)field[y][x]=3;}
		for(int i=65;i>0;i--){
			for(y=H;y>0;y--){
				for(x=W;x>0;x--){
					if(field[y][x]==3&&field[y+1][x]==1){
						field[y+1][x]=3;
						number[y+1][x]=number[y][x];
						field[y][x]=1;number[y][x]=0;
					}
				}
				
			}
		}
	}
	/**
	 * Rotates the piece counterclockwise in its 3x3 box; new[y][x]=old[x][2-y]. For example, shape
	 * 2, with cells at (1,1) and (1,2), becomes cells (0,1) and (1,1). The dy/dx and py/px tables
	 * move the eight ring digits the same way, e.g. i=0 copies the right-middle digit to
	 * top-middle.
	 */
	public void turn_block(){
		int block_change[][]=new int[3][3];
		int number_change[][]=new int[3][3];
		int dy[]={-1,-1,0,1,1,1,0,-1};
		int dx[]={0,-1,-1,-1,0,1,1,1};
		int py[]={0,-1,-1,-1,0,1,1,1};
		int px[]={1,1,0,-1,-1,-1,0,1};
		if(block_check.check_block_turn()){
		for(i=0;i<8;i++){
			number_change[1+dy[i]][1+dx[i]]=number[block_gc_y+1+py[i]][block_gc_x+1+px[i]];
		}
		number_change[1][1]=number[block_gc_y+1][block_gc_x+1];
		
		// 一時的に消す
		for(y=0;y<3;y++){
			for(x=0;x<3;x++){
				if(field[block_gc_y+y][block_gc_x+x]==2){
					field[block_gc_y+y][block_gc_x+x]=1;
					number[block_gc_y+y][block_gc_x+x]=0;
				}
				block_change[y][x]=block[block_type][x][2-y];
			}
		}
		for(y=0;y<3;y++){
			for(x=0;x<3;x++){
		// ブロックの生成
		if(block_change[y][x]==1){
			field[block_gc_y+y][block_gc_x+x]=2;
			number[block_gc_y+y][block_gc_x+x]=number_change[y][x];
		}
		block[block_type][y][x]=block_change[y][x];
	}		// フィールドに番号を貼付
		}
		// block_mode counts quarter turns modulo 4.
		block_mode++;				// ブロックの向き変更
		if(block_mode==4)block_mode=0;
		}
	}
	/**
	 * Draws block_type_next as a 3x3 grid of 30px squares beside the field, green where the shape
	 * has a cell.
	 */
	public void block_next(){		// 次のブロックの表示
		fill(0);
		rect(370,0,500,300);
		fill(255);
		text("NEXT",400,40);
		
		for(y=0;y<3;y++){
			for(x=0;x<3;x++){
				if(block[block_type_next][y][x]==1){
				stroke(0xfff0f0f0);
				fill(0xff00FF00);
				rect(400+x*30,50+y*30,30,30);
				noStroke();
				}
				else{
					stroke(0xfff0f0f0);
					fill(0xffffffff);
					rect(400+x*30,50+y*30,30,30);
					noStroke();
				}
			}
		}
	}
}
//////////////////////////////////////////////////////
//////////////////////block_check///////////////////////////

class Block_check{
	
	 
	
	/**
	 * Returns false while any falling cell exists. Otherwise it promotes the next type, rolls a
	 * new one, and stamps the shape into rows 1-3, columns 2-4 with random digits 1..3. It writes
	 * over those cells whatever they hold.
	 */
	public boolean create_block(){	// 新しいブロックの生成
		for(y=1;y<H+1;y++)for(x=1;x<W+1;x++){	// フィールドから探す
			
			if(field[y][x]==2)return false;		// 落下中のブロックがあれば生成しない
		}
		block_type=block_type_next;
		block_type_next=(int)random(7);
		block_gc_y=1;block_gc_x=2;			// ブロック位置の初期化（左上）
		block_mode=0;						// ブロックモードの初期化
		
		for(y=0;y<3;y++)for(x=0;x<3;x++){
			if(block[block_type][y][x]==1){
				field[y+1][x+2]=2;
				number[y+1][x+2]=(int)random(1,4);
			}
		}				// フィールドに番号を貼付
		return true;
	}
	/**
	 * False if any falling cell has a wall or landed cell directly below. Border cells are 0,
	 * never 2, so the && stops before reading a row past the array.
	 */
	public boolean check_block_down(){
		for(y=H+1;y>=0;y--){
			for(x=W+1;x>=0;x--){
				if(field[y][x]==2&&(field[y+1][x]==3||field[y+1][x]==0))return false;
			}
		}
		return true;
	}
	public boolean check_block_right(){
		for(y=H+1;y>=0;y--){
			for(x=W+1;x>=0;x--){
				if(field[y][x]==2&&(field[y][x+1]==3||field[y][x+1]==0))return false;
			}
		}
		return true;
	}
	public boolean check_block_left(){
		for(y=H+1;y>=0;y--){
			for(x=W+1;x>=0;x--){
				if(field[y][x]==2&&(field[y][x-1]==3||field[y][x-1]==0))return false;
			}
		}
		return true;
	}
	/**
	 * Refuses with no falling piece, when a rotated cell would land on a landed cell, or when any
	 * cell of the 3x3 box is a wall, even one the shape would not cover.
	 */
	public boolean check_block_turn(){
		int count=0;
		for(y=1;y<H+1;y++)for(x=1;x<W+1;x++){
			if(field[y][x]==2)count++;
		}
		if(count==0)return false;
		for(y=0;y<3;y++){
			for(x=0;x<3;x++){
				if((block[block_type][x][2-y]==1&&field[block_gc_y+y][block_gc_x+x]==3)||(field[block_gc_y+y][block_gc_x+x]==0)){
			return false;
		}
		}
		}
		return true;
	}
}
//////////////////////////////////////////////////////
//////////////////////bonus///////////////////////////

class Bonus{
	
	/**
	 * Empties row H, then one bottom-up pass moves each landed cell down into an emptied cell
	 * below it. Because each freed cell is refilled from above in the same pass, a whole stack
	 * drops one row.
	 */
	public void bonus_clear(){		// 最下段を消して上の段を落とす
		y=H;
		x=1;
		while(x<W+1){
			field[y][x]=1;
			number[y][x]=0;
			x++;
		}
		y=H+1;
		while(y>0){
			x=1;
			while(x<W+1){
				if(field[y][x]==1&&field[y-1][x]==3){
					field[y-1][x]=1;
					field[y][x]=3;
					number[y][x]=number[y-1][x];
					number[y-1][x]=0;
				}
				x++;
			}
			y--;
		}
	}
	
	/**
	 * Clears every interior cell whose digit is n, falling cells included. It then runs H+1
	 * gravity passes in which both falling and landed cells above a gap drop and become landed
	 * (3).
	 */
	public void bonus_clear_number1(int n){		// 指定した数字を消して上のマスを落とす
		x=1;
		while(x<W+1){
			y=1;
			while(y<H+1){
				if(number[y][x]==n){
					field[y][x]=1;
					number[y][x]=0;
				}
				y++;
			}
			x++;
		}
		line=0;
		while(line<H+1){
			y=H+1;
			while(y>0){
				x=1;
				while(x<W+1){
					if(field[y][x]==1&&(field[y-1][x]==3||field[y-1][x]==2)){
						field[y-1][x]=1;
						field[y][x]=3;
						number[y][x]=number[y-1][x];
						number[y-1][x]=0;
					}
					x++;
				}
				y--;
			}
			line++;
		}
	}
}
//////////////////////////////////////////////////////
//////////////////////field///////////////////////////

class Field{
	

	/**
	 * Cells are 45px squares offset by 20, except row 0, which is drawn as a 20px strip. Only
	 * falling (yellow) and landed (red) cells with a non-zero digit show that digit.
	 */
	public void draw_field(){					// ブロックを表示
		background(0xff00c121);			// 背景を初期化
		strokeWeight(1.5f);
		for(y=0;y<H+2;y++){
			for(x=0;x<W+2;x++){
				if(field[y][x]==0){		// 壁を描く
					fill(0xff00c121);
					if(y==0)rect(x*45+20,y*45+20,45,20);
					else rect(x*45+20,(y-1)*45+40,45,45);
				}
				else if(field[y][x]==1){ //numberがない時
					stroke(0xfff0f0f0);
					fill(0xffffffff);
					if(y==0)rect(x*45+20,y*45+20,45,20);
					else rect(x*45+20,(y-1)*45+40,45,45);
					noStroke();
				}
				else if(field[y][x]==2&&number[y][x]!=0){  //浮遊中のnumber
					stroke(0xfff0f0f0);
					fill(0xffFFFF00);
					if(y==0)rect(x*45+20,y*45+20,45,20);
					else rect(x*45+20,(y-1)*45+40,45,45);
					fill(0);
			        text(number[y][x],x*45+35,y*45+30);
					noStroke();
				}
				else if(field[y][x]==3&&number[y][x]!=0){  //着地したnumber
					stroke(0xfff0f0f0);
					fill(0xffFF0000);
					if(y==0)rect(x*45+20,y*45+20,45,20);
					else rect(x*45+20,(y-1)*45+40,45,45);
					fill(0);
			        text(number[y][x],x*45+35,y*45+30);
					noStroke();
				}
				
				
			}
		}
		strokeWeight(2); stroke(0);
		// The line at y=175 is the top edge of row 4, the game-over row checked in draw.
		line(65,335-160,290,335-160);
		status.express();
		block_c.block_next();
		noStroke();		
	}
	/**
	 * Row rule: five cells summing to 15 in field means all five are landed, and their digits must
	 * total 10, e.g. 3,3,2,1,1.
	 */
	public void clear_lines(){
		int score_line=0,number_sum=0,field_sum=0;
		int total_field=0;
		int array_line[]=new int[H];
		int array_x[]=new int[5];
		int array_y[]=new int[5];
		int line_n=0,line_n2=0;
		boolean flag=false;
		
		for(y=1;y<H+1;y++){
			for(x=1;x<W+1;x++){
				total_field=total_field+field[y][x];
				if(field[y][x]==3)
					number_sum=number_sum+number[y][x];
			}
			if(number_sum==10&&total_field==W+W+W){
					flag=true;
				for(x=1;x<W+1;x++){
					field[y][x]=1;
					number[y][x]=0;
				}
				array_line[line_n++]=y;
				
			}
				total_field=0;
				number_sum=0;
		}
		for(x=1;x<W+1;x++){
			// Slides a 5-row window down column x. Sums are reset after each miss, so the test
			// after the loop passes only when the break fired and y still marks the window top.
			for(y=1;y<H+1-4;y++){
				for(j=0;j<5;j++){
					field_sum=field_sum+field[y+j][x];
					if(field[y+j][x]==3)
						score_line=score_line+number[y+j][x];
					
				}
				if(score_line==10&&field_sum==15){
					break;
					
				}
					field_sum=0;
					score_line=0;
			}
			if(score_line==10&&field_sum==15){
			flag=true;
			array_x[line_n2]=x;
			array_y[line_n2]=y;
			for(i=y;i<y+5;i++){
				field[i][x]=1;
			}
			line_n2++;
			// Stops after the first column that matches, so at most one vertical run is cleared
			// per call.
			break;
				}
			}
			
			/////////////////
		////////////消す	
			
			if(flag){
				// 消す
				for(i=0;i<line_n;i++){
					// Shifts every landed cell above the cleared row down one, scanning upward
					// from the emptied row so each cell moves once.
					for(y=array_line[i];y>1;y--){
						for(x=1;x<W+1;x++){
							if(field[y][x]==3){
								field[y][x]=1;
								number[y+1][x]=number[y][x];
								field[y+1][x]=3;
								number[y][x]=0;
							}
						}
					}
				}
				
				//縦軸の消去
				for(i=0;i<line_n2;i++){
					// One downward shift per removed cell, letting the column above the cleared
					// run fall into it.
					for(j=0;j<5;j++){
					x=array_x[i];	
					for(y=array_y[i]+j;y>1;y--){
						if(field[y][x]==3){
							field[y][x]=1;
							number[y+1][x]=number[y][x];
							field[y+1][x]=3;
							number[y][x]=0;
					}
				}
			}
				}
			
			
			// Scores 10 once per call, however many lines were cleared together.
			status.score_cast();	
			
			 draw_field();
			 return ;
		} 
			
		
	}
	
}
////////////////////////////////////////////////////////////
////////////////////////level///////////////////////////////

class Level{
	
	/**
	 * Levels 1-4 map to 260, 240, 220 and 200 frames per drop; any other level leaves speed
	 * unchanged.
	 */
	public void level_decition(){
			if(level==1)
				speed=260;
			if(level==2)
				speed=240;
			if(level==3)
				speed=220;
			if(level==4)
				speed=200;
		}
	
	
}



//////////////////////////////////////////////////////////////
////////////////////////status///////////////////////////////
class Status{
	
	public void express(){
		
		fill(0);
		// Switches to a second font for the panel and back to Arial at the end, so cell digits and
		// other text keep the Arial face.
		font = loadFont("MonotypeCorsiva-48.vlw"); 
		textFont(font, 32);
		textSize(32);
		text("Level :",430,290+170);
		text(nf(level,1),470,290+170);
		text("Clearbonus",440,330+170);
		text("Clearline :",430,355+170); 
		text(nf(bonus_count,2),520,355+170);
		text("NumberClear(1,2,3) :",420,380+170); 
		text(nf(bonus_k,1),550,380+170);
		text("Score :",400,430+170);
		text(nf(score,4),470,430+170);
		font = loadFont("ArialMT-32.vlw"); 
		textFont(font, 32);
	}
	
	public void  score_cast(){
		score=score+10;
		// Every 70 points grants a line-clear bonus and a level up to 4; every 140 also grants a
		// number bonus. E.g. at 140: bonus_count 2, level 3, bonus_k 1.
		if(score%70==0){
			bonus_count++;
			if(level<4)level++;
		
		
		if(score%140==0)bonus_k++;
		
		}
		
	}
	
}
/////////////////////////////////////////////////////////////
///////////////////////restart///////////////////////////////

class Restart{
	
	/**
	 * Resets counters, speed and the grid but not start, so play resumes at once without the title
	 * screen.
	 */
	public void reset(){

		bonus_count=0;
		score=0;
		bonus_k=0;
		level=1;
		speed=280;
		block_gc_y=0;block_gc_x=0;			// ブロック左上の初期座標
		gameover=false;
		point=0;point_line=0;
		font = loadFont("ArialMT-32.vlw"); 
		textFont(font, 32);
		for(y=0;y<H+2;y++){				// フィールドの作成
			for(x=0;x<W+2;x++){
				if(x==0||x==W+1||y==0||y==H+1)
					{field[y][x]=0;
					number[y][x]=0;
					}
				else {field[y][x]=1;
				number[y][x]=0;
				}
			}
		}
		loop();
	}
}

public static void main(String[] args){
	// Launches the sketch by class name with a grey window background.
	PApplet.main(new String[]{"--bgcolor=#F0F0F0","number_tetris_16"});
}

}
