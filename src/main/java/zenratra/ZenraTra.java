package zenratra;

import JPlay.Animation;
import JPlay.GameImage;
import JPlay.Keyboard;
import JPlay.Sound;
import JPlay.Sprite;
import JPlay.Window;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;

/**
 * The whole game runs inside the constructor.
 */
public class ZenraTra {

    Window window;
    Boneco bonecoAzul;
    Boneco bonecoVermelho;
    Keyboard keyboard;
    GameImage fundoDaTela;
    ControladorTiros tirosBonecoAzul;
    ControladorTiros tirosBonecoVermelho;
    int pontuacaoBonecoVermelho;
    int pontuacaoBonecoAzul;
    GameImage vidaAzul;
    GameImage vidaVermelha;
    String bonecoQueVenceu;
    Animation animacaoBonecoGanhou;
    long delayParaApresentarAnimacao;//kind a relógio
    Sound musica;
    Font fonte;
    int floor;

    /**
     * loop() blocks until ESC, so cleanup runs only after the match window is left.
     */
    public ZenraTra() {
        this.carregarObjetos();
        this.setarConfiguracoes();
        this.loop();
        this.descarregarObjetos();
    }

    /**
     * Este método cria objetos da classe necessários para toda a execução do
     * jogo.
     */
    private void carregarObjetos() {
        window = new Window(800, 600);
        bonecoAzul = new Boneco("bonecoAzul.png");
        bonecoVermelho = new Boneco("bonecoVermelho.png");
        keyboard = window.getKeyboard();
        fundoDaTela = new GameImage("fundo.png");
        tirosBonecoAzul = new ControladorTiros();
        tirosBonecoVermelho = new ControladorTiros();
        vidaAzul = new GameImage("barraAzul.png");
        vidaVermelha = new GameImage("barraVermelha.png");
        animacaoBonecoGanhou = new Animation("megaManGanhou.png", 8);
        musica = new Sound("musica.wav");
        // An empty name means no winner yet; loop() switches to the victory screen once it is set.
        bonecoQueVenceu = "";
        fonte = new Font("Comic Sans MS", Font.PLAIN, 40);
    }

    /**
     * Este método destroi objetos da classe para liberação de
     * recursos e fecha a janela.
     */
    private void descarregarObjetos() {
        bonecoAzul = null;
        bonecoVermelho = null;
        keyboard = null;
        fundoDaTela = null;
        tirosBonecoAzul = null;
        tirosBonecoVermelho = null;
        vidaAzul = null;
        vidaVermelha = null;
        window.exit();
    }

    private void setarConfiguracoes() {
        bonecoAzul.setFloor(500);
        // Blue starts on the right at x 600 and red on the left at 70, facing right.
        bonecoAzul.x = 600;
        bonecoVermelho.setFloor(500);
        bonecoVermelho.x = 70;
        bonecoVermelho.setStateOfX(Sprite.RIGHT);
        /*instalando as teclas necessárias para a movimentação dos bonecos
        e definindo o comportamento de cada uma.*/
        keyboard.addKey(KeyEvent.VK_A, 0);
        keyboard.addKey(KeyEvent.VK_D, 0);
        keyboard.addKey(KeyEvent.VK_S, 1);
        keyboard.addKey(KeyEvent.VK_W, 1);
        keyboard.setBehavior(KeyEvent.VK_DOWN, 1);
        /*posicionando as barras de vida e a animação de vitória*/
        vidaAzul.setPosition(710, 120);
        vidaVermelha.setPosition(100, 120);
        animacaoBonecoGanhou.setPosition(320, 380);
        animacaoBonecoGanhou.setTimeChangeFrame(100);
        musica.setRepeat(true);
        musica.setVolume(-10);
        // Matches the fighters' floor of 500; each new shot gets this floor.
        floor = 500;
    }

    /**
     * Loop principal do jogo; também trata o evento de quando alguém ganhou.
     */
    private void loop() {

        
        musica.play();
        boolean executando = true;
        boolean acabou = false;
        //Repetição de todas os processos.
        while (executando) {
            if (bonecoQueVenceu.equals("")) {
                this.desenhar();
                this.atualizacoes();
                window.delay(10);
            } else {

                // acabou makes the victory setup run once, while lutaTerminou() keeps running
                // every pass.
                if (!acabou) {
                    window.setFont(fonte);
                    acabou = true;
                    animacaoBonecoGanhou.setRepeatAnimation(false);
                    if (bonecoQueVenceu.equals("vermelho")) {
                        // Red uses frames 5 to 8 of the 8-frame victory image and blue uses 0 to
                        // 4.
                        animacaoBonecoGanhou.setRangeOfFrames(5, 8);
                    } else {
                        animacaoBonecoGanhou.setRangeOfFrames(0, 4);

                    }
                }
                this.lutaTerminou();
            }
            // ESC is checked during play and after the match; it is the only way out of the loop.
            if (keyboard.keyDown(KeyEvent.VK_ESCAPE)) {
                executando = false;
            }

        }

    }

    /**
     * para apresentar a animação é necessário realizar um timer.
     */
    private void lutaTerminou() {
        // Time adds up across passes; the animation starts only once the total passes 500.
        delayParaApresentarAnimacao += window.timeElapsed();
        if (delayParaApresentarAnimacao > 500) {
            animacaoBonecoGanhou.runAnimation();
        }
        fundoDaTela.draw();
        animacaoBonecoGanhou.draw();
        if (bonecoQueVenceu.equals("vermelho")) {
            window.drawText("VERMELHO VENCEU!", 210, 300, Color.RED);
        } else {
            window.drawText("AZUL VENCEU!", 250, 300, Color.CYAN);
        }

        animacaoBonecoGanhou.draw();
        window.display();
    }

    private void desenhar() {
        fundoDaTela.draw();
        bonecoAzul.draw();
        bonecoVermelho.draw();
        tirosBonecoAzul.draw();
        tirosBonecoVermelho.draw();
        vidaAzul.draw();
        vidaVermelha.draw();
        window.drawText("Pontuacao: " + pontuacaoBonecoAzul, 650, 100, Color.BLUE);
        window.drawText("Pontuacao: " + pontuacaoBonecoVermelho, 100, 100, Color.RED);
        window.drawText("Vermelho: teclas W, S, A, D", 100, 50, Color.RED);
        window.drawText("Azul: setas UP, DOWN, LEFT, RIGHT", 530, 50, Color.BLUE);

        window.display();
    }

    private void atualizacoes() {
        bonecoAzul.setarSpritesSentidoLocomocao();
        bonecoAzul.moveX();
        bonecoAzul.jump(KeyEvent.VK_UP);
        bonecoVermelho.setarSpritesSentidoLocomocao();
        bonecoVermelho.moveX(KeyEvent.VK_A, KeyEvent.VK_D);
        bonecoVermelho.jump(KeyEvent.VK_W);
        // Shots move before new ones are added, so a fresh shot stays still until the next frame.
        tirosBonecoVermelho.step(floor);
        tirosBonecoAzul.step(floor);

        // This is checked every frame, so a shot fires on every pass where the key reads as down.
        if (keyboard.keyDown(KeyEvent.VK_S)) {
            this.addTiro(bonecoVermelho, tirosBonecoVermelho, "tiroVermelho.png");
        }
        if (keyboard.keyDown(KeyEvent.VK_DOWN)) {
            this.addTiro(bonecoAzul, tirosBonecoAzul, "tiroAzul.png");
        }

        if (bonecoLevouTiro(bonecoAzul, tirosBonecoVermelho)) {
            pontuacaoBonecoVermelho++;
            // Several hits in one frame still count once, because the check returns only a
            // boolean. Each hit takes 13 off the bar; for example, a 100-pixel bar drops below 1
            // after 8 hits (100 - 8*13 = -4).
            vidaAzul.height -= 13;
        }
        if (bonecoLevouTiro(bonecoVermelho, tirosBonecoAzul)) {
            pontuacaoBonecoAzul++;
            vidaVermelha.height -= 13;
        }
        /*Está condição está aqui pois a classe principal da luta é quem define quando a luta
        emcerrou e quem venceu a luta*/
        if (vidaAzul.height < 1) {
            bonecoQueVenceu = "vermelho";
        } else if (vidaVermelha.height < 1) {
            bonecoQueVenceu = "azul";
        }

    }

    /**
     * o método recebe um boneco e p contole de tiros em que o tiro está sendo
     * disparado e insere o novo tiro na lista.
     *
     * @param boneco
     * @param tiros
     * @param nomeImagem
     */
    private void addTiro(Boneco boneco, ControladorTiros tiros, String nomeImagem) {
        /*caso o boneco esteja virado para a esquerda o tiro tem a jogado na esquerda do boneco
        caso contrário ele é jogador na direita*/
        if (boneco.getSentido() == Sprite.RIGHT) {
            //ajustei a coordenada de y para tamar uma referência ao centro do boneco
            tiros.addTiro(nomeImagem, boneco.x + boneco.width - 30, boneco.y + boneco.height / 2, floor, Sprite.RIGHT);
        } else {
            // Any direction other than RIGHT fires left, including STOP before the fighter's first
            // move.
            tiros.addTiro(nomeImagem, boneco.x, boneco.y + boneco.height / 2, floor, Sprite.LEFT);
        }
        Sound tiro = new Sound("muzzleshot.wav");
        tiro.play();
    }

    /**
     * Faz- se uma comparação se o boneco atigo por algum tiro.
     *
     * @param boneco
     * @param tirosInimigos
     * @return
     */
    private boolean bonecoLevouTiro(Boneco boneco, ControladorTiros tirosInimigos) {
        boolean bonecoSofreuTiro = false;
        /*Fiz um for para percorrer a lista de tiros.
        ssim ele verifica a coalizão de todos os tiros com o boneco recebido
        caso não coliza reinseri-se os tiros e lista.
        Porém se colidir ele não é reinserido, e uma bandeira bonecoSofreuTiro é ativada indicando que o
        boneco sofreu um tiro*/
        int quantidade = tirosInimigos.quantidadeDeTiros();
        // The count is fixed first; a shot that hits is dropped, so it can score only once.
        for (int i = 0; i < quantidade; i++) {
            Tiro tiro = tirosInimigos.remover();
            if (!tiro.collided(boneco)) {
                tirosInimigos.addTiro(tiro);
            } else {
                Sound som = new Sound("explosao.wav");
                som.play();
                bonecoSofreuTiro = true;
            }
        }
        return bonecoSofreuTiro;
    }

}
