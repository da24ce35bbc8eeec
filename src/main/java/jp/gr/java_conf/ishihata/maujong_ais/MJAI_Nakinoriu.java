/*
 * Plays one seat of a mahjong game, keeping per-tile counts of its own hand in te_cnt (indices
 * 0-26 are three nine-rank suits, 27-33 honors) and scoring them with the recursive
 * eval_tehai_sub. onSutehai picks a discard through kan_check and calc_sutehai and may add the
 * reach code. onAction marks its own discards as anpai and refreshes machi, and for other players'
 * tiles koe_req decides calls by comparing post-call scores with tehai_score. onStartKyoku and
 * onExchange rebuild anpai, machi, the flags and the baseline tehai_score, which the other
 * handlers read.
 */
package jp.gr.java_conf.ishihata.maujong_ais;

import jp.gr.java_conf.ishihata.mj_ai.MIPIface;
import jp.gr.java_conf.ishihata.mj_ai.MJIHai;
import jp.gr.java_conf.ishihata.mj_ai.MJIHaiReader;
import jp.gr.java_conf.ishihata.mj_ai.MJIKawahaiReader;
import jp.gr.java_conf.ishihata.mj_ai.MJITehai;
import jp.gr.java_conf.ishihata.mj_ai.MJITehaiReader;
import jp.gr.java_conf.ishihata.mj_ai.MJ_AI;

public class MJAI_Nakinoriu extends MJ_AI{
	private int[] te_cnt = new int[34]; //手牌数カウント テンパイのチェックに利用
	private boolean[] machi = new boolean[34]; //ロン牌フラグ
	private boolean[] anpai = new boolean[34]; //安牌フラグ
	private boolean menzen = true;
	private boolean reach_flag = false;
	private boolean nakiok_flag = false;
	private boolean tenpai_flag = false;
	/**
	 * Baseline hand score, set by calc_sutehai, onStartKyoku and onExchange; koe_req calls only
	 * when a post-call score plus its meld bonus beats it.
	 */
	private int tehai_score = 0;
	/**
	 * Tile number being tried as the discard, or -1; eval_tehai_sub gives no partial-shape credit
	 * for shapes waiting on it.
	 */
	private int sthai = -1;
	private MIPIface iface;

	//MJAIクラスで自動的に呼び出される
	public boolean initialize(MIPIface i){
		iface = i;
		return true;
	}

	public String getName(){
		return "なきのりう";
	}

	//手牌リーダーから te_cnt の値をセット
	private void set_te_cnt(MJITehaiReader tehai){
		int i;
		for(i=0; i<34; i++)
			te_cnt[i] = 0;
		MJIHaiReader[] hais = tehai.getTehai();
		for(i=0; i<hais.length; i++)
			te_cnt[hais[i].getHaiNo()]++;
	}

	//オーバーライドして AI を実装する
	public int onSutehai(MJITehaiReader te,MJIHaiReader tsumohai){
		// The result is the discard index OR'd with 256, or with 512 when reach is possible, the
		// codes onAction labels discard and reach.
		int rchk = 256;
		int hai;
		int i;

		// While in reach, 269 is 256|13: a discard with index 13, which the last branch below
		// treats as the drawn tile, as does search's not-found value.
		if(tsumohai != null && machi[tsumohai.getHaiNo()]
			&& iface.getAgariScore() > 0){
			return 2048;
		}
		else if(reach_flag){
			//リーチ中はツモ切り
			return 269;
		}

		if(iface.isSSPutoable()){
			return 2048;
		}
		else if(iface.isKKHaiable()){
			return 4096;
		}

		MJITehai tehai = new MJITehai(te);

		//手牌の解析
		set_te_cnt(tehai);

		// The drawn tile is counted so kan_check and calc_sutehai see it too.
		if(tsumohai != null){
			te_cnt[tsumohai.getHaiNo()]++;
		}

		//カンのチェック
		if( (i=kan_check(te)) != 0 )
			return i;
		
		boolean[] mc = new boolean[34];
		
		//捨て牌の計算
		hai = calc_sutehai(tehai,tsumohai);
		MJIHaiReader[] tehai_hais = tehai.getTehai();

		//リーチ可能かチェック
		if(menzen){

			//テンパイなら捨て牌に関わらず
			//リーチ可能か判定
			if(hai < tehai_hais.length){
				// Swapping the chosen hand tile for the drawn one leaves the copy as the hand
				// after the discard; when the index is past the hand, the drawn tile is the
				// discard and the copy already matches.
				tehai.removeHaiFromTehai(hai);
				tehai.addHaiToTehai(new MJIHai(tsumohai));
			}

			iface.getMachi(tehai,mc);
			for( i=0; i < 34; i++ ){
				// Reach is offered only if some wait still has an unseen copy; e.g. 2 held plus 2
				// visible makes 4, so that wait does not count.
				if(mc[i] && te_cnt[i]+iface.getVisibleHais(i) < 4){
					rchk = 512;
					break;
				}
			}
		}

		// Removes the discarded tile from te_cnt, by hand slot or, for index 13 and up, the drawn
		// tile.
		if(hai < tehai_hais.length)
			te_cnt[tehai_hais[hai].getHaiNo()]--;
		else
			te_cnt[tsumohai.getHaiNo()]--;
		
		return hai | rchk;
	}

	//手牌を評価する
	private int eval_tehai_sub(boolean atama_flag /* 雀頭が確定済みか */){
		// Takes the lowest remaining tile and tries triplet (+7), pair (+1, plus 4 for the first
		// pair), kanchan (+2), sequence (+7), adjacent pair (+2 or +3) or dropping it (+0),
		// restoring counts after each try and keeping the best total. Example: ranks 1-2-3 of a
		// suit plus a pair score 7 + 5 = 12.
		int p=0, sc, sc_max=0, q, kazu;

		for( ; p<34 && te_cnt[p]<=0; p++);
		if(p==34)
			return 0;

		//コーツ
		q = te_cnt[p];
		if(q >= 3){
			te_cnt[p] -= 3;
			sc_max = eval_tehai_sub(atama_flag) + 7;
			te_cnt[p] += 3;
		}

		//トイツ
		if(q >= 2){
			te_cnt[p] -= 2;
			sc = eval_tehai_sub(true) + 1 + (atama_flag ? 0 : 4 );
			if(sc > sc_max) sc_max = sc;
			te_cnt[p] += 2;
		}

		//リャンメン、ペンチャン、カンチャン
		if(p<27){
			// kazu is the rank within the suit, 0-8, so p+1 and p+2 are used only while they stay
			// in the same suit.
			kazu = p%9;
			if(kazu<7 && te_cnt[p+2]>0){ //カンチャン？
				te_cnt[p]--;
				te_cnt[p+2]--;
				//待ち牌が安牌でなければ
				if(!anpai[p+1] && sthai!=p+1){
					sc = eval_tehai_sub(atama_flag) + 2;
					if(sc > sc_max) sc_max = sc;
				}
				//シュンツ
				if(te_cnt[p+1]>0){
					te_cnt[p+1]--;
					sc = eval_tehai_sub(atama_flag) + 7;
					if(sc > sc_max) sc_max = sc;
					te_cnt[p+1]++;
				}
				te_cnt[p]++;
				te_cnt[p+2]++;
			}
			if(kazu<8 && te_cnt[p+1]>0){ //リャンメン、ペンチャン？
				boolean chk;
				chk = false;
				// The pair is skipped if either outside wait is anpai or the discard; edge shapes
				// get +2 and others +3, e.g. ranks 4-5 (kazu 3) score 3, ranks 8-9 (kazu 7) score
				// 2.
				if(kazu>0 && (anpai[p-1] || sthai==p-1))
					chk = true;
				if(kazu<7 && (anpai[p+2] || sthai==p+2))
					chk = true;
				if(!chk){
					te_cnt[p]--;
					te_cnt[p+1]--;
					sc = eval_tehai_sub(atama_flag) + 2
							+ (kazu>0 && kazu<7 ? 1 : 0 );
					if(sc > sc_max) sc_max = sc;
					te_cnt[p]++;
					te_cnt[p+1]++;
				}
			}
		}

		//孤立牌として外す
		te_cnt[p]--;
		sc = eval_tehai_sub(atama_flag);
		if(sc > sc_max) sc_max = sc;
		te_cnt[p]++;

		return sc_max;
	}

	//捨て牌の計算
	private int calc_sutehai(MJITehai tehai,MJIHaiReader tsumohai){
		// Chooses a hand slot in three stages: a lone honor, then a throwable suited single with
		// no tile within two ranks, else the tile whose removal leaves the highest score, ties
		// keeping the lowest tile number.
		int ret;
		int i;
		int sc_max;
		int sc;
		int sh;
		int kazu;

		//字牌の孤立牌
		for(i=27;i<34;i++)
			if( te_cnt[i]==1 ){
				ret = search(tehai,i);
				return ret >= 0
					? ret
					: 13;
			}

		//周りに牌のない孤立した数牌
		for(i=0; i<27; i++){
			if(te_cnt[i]==0 || te_cnt[i] > 1 || !iface.isHaiThrowable(i))
				continue;
			kazu = i%9;
			if( !(kazu>0 && te_cnt[i-1]>0)
				&& !(kazu>1 && te_cnt[i-2]>0) 
				&& !(kazu<8 && te_cnt[i+1]>0) 
				&& !(kazu<7 && te_cnt[i+2]>0) ){
				ret = search(tehai, i);
				return ret >= 0
						? ret
						: 13;
			}
		}

		//最も手牌評価値の大きくなる捨て方
		sc_max = -1;
		sh = 0;
		for(i=0; i<34; i++){
			if(te_cnt[i]==0 || !iface.isHaiThrowable(i))
				continue;
			te_cnt[i]--;
			// sthai makes eval_tehai_sub ignore shapes waiting on the tile just removed.
			sthai = i;
			sc = eval_tehai_sub(false);
			if(sc > sc_max){
				sc_max = sc;
				sh = i;
			}
			te_cnt[i]++;
		}
		tehai_score = sc_max;

		ret = search(tehai, sh);
		// If the chosen slot holds the draw's tile number and carries attribute 1, the drawn copy
		// (index 13) is discarded instead; out-of-range results also become 13.
		if(		ret >=0 && ret < tehai.getTehai().length
				&& (tsumohai != null && tehai.getTehai()[ret].getHaiNo() == tsumohai.getHaiNo())
				&& tehai.getTehai()[ret].hasAttribute(1) ){
			ret = 13;
		}
		else if( ret < 0 
				|| ret >= 13){
			ret = 13;
		}
		return ret;
	}

	//各種アクションやフラグに対して何か操作する場合にはオーバーライドする
	public int onAction(int action, int player_no, int target_no, MJIHaiReader hai){
		// Only 256 and 512 break out to the code after the switch; 131072 falls into the call
		// cases, which fall into default and return 0 unless the ron check already returned
		// 524288.
		switch(action){
		case 256: //捨て牌
			break;

		case 512: //リーチ
			if(player_no == 0)
				reach_flag = true;
			break;

		case 131072: //ロン
			if( player_no != 0 && player_no == target_no && machi[hai.getHaiNo()] )
				return 524288;

		case 8192:
		case 16384:
		case 32768:
		case 65536:
			if(player_no == 0){
				menzen = false;
				nakiok_flag = true;
			}

		default:
			return 0;
		}

		//鳴ける牌と安牌のチェック
		if(player_no == 0){
			// Own discards become anpai and machi is refreshed; other players' discards go to
			// koe_req, with chii considered only when player_no is 3.
			anpai[hai.getHaiNo()] = true;
			iface.getMachi(machi);
			return 0;
		}
		else return koe_req(hai,player_no==3);

	}

	//鳴き判定
	private int koe_req(MJIHaiReader h, boolean chii_flag){
		// Returns 524288 for a winning tile, else 8192 pon, 1024 kan, or 16384, 32768 or 65536
		// chii with the tile at the low, high or middle of the run, each when the score after
		// removing the used tiles plus 5 (9 for kan) beats tehai_score.
		int sc = 0;
		int hai = h.getHaiNo();
		MJITehaiReader tehai;

		tehai = iface.getTehai();

		//手牌の解析
		set_te_cnt(tehai);
		if(machi[hai] && iface.getAgariScore() > 0)
			return 524288;

		//テンパイ時は鳴かない
		if(tenpai_flag)
			return 0;

		// Clears the discard marker so no wait is excluded from scoring.
		sthai = -1;

		//ポンで評価が上がるなら鳴く
		if(te_cnt[hai] >= 2){
			if(hai >= 27){
				// An honor pair is called outright when hai is 31 or above, equals 27 plus
				// getCha() or getKyoku()/4, or nakiok_flag is set; three held honors are not
				// pon-called.
				if(te_cnt[hai]==2 && (hai >= 31
							|| hai-27 == iface.getCha()
							|| hai-27 == iface.getKyoku()/4
							|| nakiok_flag == true ))
					return 8192;
			}
			else if(nakiok_flag == true){
				te_cnt[hai] -= 2;
				sc = eval_tehai_sub(false);
				te_cnt[hai] += 2;
				if(sc + 5 > tehai_score)
					return 8192;
			}
		}

		if(!nakiok_flag)
			return 0;

		//カンが上なら鳴く
		if(te_cnt[hai] == 3){
			te_cnt[hai] -= 3;
			sc = eval_tehai_sub(false);
			te_cnt[hai] += 3;
			if(sc + 9 > tehai_score)
				return 1024;
		}

		if(hai >= 27 || !chii_flag)
			return 0;

		int kazu = hai % 9;
		//チー
		if(kazu < 7
				&& te_cnt[hai+1] > 0
				&& te_cnt[hai+2] > 0){
			te_cnt[hai+1]--;
			te_cnt[hai+2]--;
			sc = eval_tehai_sub(false);
			te_cnt[hai+1]++;
			te_cnt[hai+2]++;
			if(sc + 5 > tehai_score)
				return 16384;
		}

		if(kazu > 1
				&& te_cnt[hai-1] > 0
				&& te_cnt[hai-2] > 0){
			te_cnt[hai-1]--;
			te_cnt[hai-2]--;
			sc = eval_tehai_sub(false);
			te_cnt[hai-1]++;
			te_cnt[hai-2]++;
			if(sc + 5 > tehai_score)
				return 32768;
		}
		if(kazu > 0
				&& kazu < 8
				&& te_cnt[hai-1] > 0
				&& te_cnt[hai+1] > 0){
			te_cnt[hai-1]--;
			te_cnt[hai+1]--;
			sc = eval_tehai_sub(false);
			te_cnt[hai-1]++;
			te_cnt[hai+1]++;
			if(sc + 5 > tehai_score)
				return 65536;
		}

		return 0;
	}

	/**
	 * Resets per-round state from the dealt hand before any discard or call is judged.
	 */
	public void onStartKyoku(int kyoku, int cha){
		for(int i=0;i<34;i++){
			//安牌をクリア
			anpai[i] = false;
		}

		MJITehaiReader tehai;
		tehai = iface.getTehai();
		tenpai_flag = iface.getMachi(tehai,machi);

		reach_flag = false;
		menzen = true;
		nakiok_flag = true;
		sthai = -1;
		set_te_cnt(tehai);
		tehai_score = eval_tehai_sub(false);
	}

	/**
	 * anpai comes from the own river, reach_flag is set if any river tile has attribute 1, and
	 * menzen holds only with no open sequences, triplets or kans.
	 */
	public boolean onExchange(int state){
		int i;
		MJIKawahaiReader[] kawa;
		MJITehaiReader tehai;

		//安牌と手の内のリセット
		for(i=0; i<34; i++)
			anpai[i] = false;
		kawa = iface.getKawa(0);
		for(i=0;i<kawa.length;i++){
			anpai[kawa[i].getHai().getHaiNo()] = true;
			if( kawa[i].hasAttribute(1) ){
				reach_flag = true; //リーチ済みならリーチ宣言中となる
			}
		}

		tehai = iface.getTehai();
		tenpai_flag = iface.getMachi(tehai,machi);
		menzen = tehai.getMinshuns().length == 0
				&& tehai.getMinkos().length == 0
				&& tehai.getMinkans().length == 0;
		nakiok_flag = true;
		sthai = -1;
		set_te_cnt(tehai);
		tehai_score = eval_tehai_sub(false);

		return true;
	}

	public boolean isExchangeable(){
		return true;
	}

	/**
	 * Returns the first slot holding that tile number, or 13 when none does, which callers treat
	 * as the drawn tile.
	 */
	private int search(MJITehaiReader tehai, int hai){
		MJIHaiReader[] hais = tehai.getTehai();

		for(int i=0, j=hais.length; i<j; i++)
			if(hais[i].getHaiNo() == hai)
				return i;

		return 13;
	}


	//カンするかを評価
	private int kan_check(MJITehaiReader tehai){
		// Checks tiles held four times and single tiles matching an open triplet, returning
		// 0x400|hai (1024 plus the tile number) when removing every copy scores 2 more, plus 7 for
		// a four-count, than before; e.g. four copies touching nothing else give 7 before and 9
		// after, so it kans.
		int i;
		int hai;
		int psc,nsc;
		int q;

		for(hai=0; hai<34; hai++){
			if(te_cnt[hai]==0 || (te_cnt[hai]>1 && te_cnt[hai]<4))
				continue; //4枚か1枚以下しかチェックしない
			if(te_cnt[hai]==1){
				MJIHaiReader[][] minko = tehai.getMinkos();
				// Scans open triplets from last to first; i below 0 means no match.
				for(i=minko.length-1;
						i>=0 && minko[i][0].getHaiNo() != hai; i--)
					;
				if(i<0)
					continue; //加槓の場合ポンしたもの以外にチェックしない
			}
			//カンの前後の評価を比較
			psc = eval_tehai_sub(false);
			q = te_cnt[hai];
			te_cnt[hai] = 0; //4枚持ちは思考外
			nsc = eval_tehai_sub(false) + 2
						+ (q==4 ? 7 : 0);
			if(nsc > psc){
				return 0x400 | hai;
			}
			te_cnt[hai] = q;
		}
		return 0;
	}

}
